package melrotra.item.presentation.object;

import melrotra.item.matrix.MatrixData;
import melrotra.item.type.PresentedType;

/**
 * A presented matrix, carried as its data (name, type and values).
 */
public class PresentedMatrixData implements IPresentedObjectData {
	private static final long serialVersionUID = -7361905262424950513L;

	private MatrixData matrixData;

	public PresentedMatrixData(MatrixData matrixData) {
		this.matrixData = matrixData;
	}

	public MatrixData getMatrixData() {
		return matrixData;
	}

	@Override
	public PresentedType getType() {
		// Always MATRIX, so a caller that reads this type can cast the interface to this class and
		// call getMatrixData.
		return PresentedType.MATRIX;
	}
}
