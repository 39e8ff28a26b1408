/*
 * Marks a matrix description as a function input, adding no state beyond what its constructor
 * passes to MatrixInfo.
 */
package melrotra.item.template;

import melrotra.item.type.MatrixType;

public class InputMatrixInfo extends MatrixInfo {

	private static final long serialVersionUID = -1620010950131260613L;

	public InputMatrixInfo(String name, MatrixType type, String description) {
		super(name, type, description);
	}


}
