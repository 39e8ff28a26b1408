package melrotra.item.events.matrix;

import java.io.Serializable;

import melrotra.item.matrix.MatrixData;

/**
 * Sent when a matrix changed: carries the matrix data after the change.
 */
public class MatrixEvent implements Serializable {

	private static final long serialVersionUID = -6153047286406718932L;

	private final MatrixData data;

	/**
	 * The data is kept as given, and null is allowed.
	 */
	public MatrixEvent(MatrixData data) {
		this.data = data;
	}

	public MatrixData getData() {
		return data;
	}

	@Override
	public String toString() {
		// Null data prints as null here instead of throwing.
		return "MatrixEvent[" + (data == null ? null : data.getNamePackage()) + "]";
	}
}
