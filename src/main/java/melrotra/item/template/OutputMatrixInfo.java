/*
 * Describes an output matrix, adding to the MatrixInfo fields a callback flag that is fixed at
 * construction and read through isCallback.
 */
package melrotra.item.template;

import melrotra.item.type.MatrixType;

public class OutputMatrixInfo extends MatrixInfo {

	private static final long serialVersionUID = -328595109545036821L;
	
	private boolean callback;

	public OutputMatrixInfo(String name, MatrixType type, String description, boolean callback) {
		super(name, type, description);
		this.callback = callback;
	}

	public boolean isCallback() {
		return callback;
	}

}
