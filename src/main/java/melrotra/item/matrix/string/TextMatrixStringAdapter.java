/*
 * Handles text matrices, where the strings are already the cell values. setValues hands the array
 * straight to the matrix with notification, and getValues returns the matrix's string array.
 * Neither direction parses or formats, so the format argument has no effect on the result.
 */
package melrotra.item.matrix.string;

import melrotra.item.errors.ArgumentException;
import melrotra.item.matrix.IMatrixRead;
import melrotra.item.matrix.ITextMatrixRead;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.TextMatrix;
import melrotra.item.matrix.format.IMatrixFormat;

/**
 * {@link IMatrixStringAdapter} impl. for Text matrices
 *
 */
public class TextMatrixStringAdapter implements IMatrixStringAdapter {

	/**
	 * @throws ArgumentException 
	 * @see melrotra.item.matrix.string.IMatrixStringAdapter#setValues(melrotra.item.matrix.Matrix, java.lang.String[][], melrotra.item.matrix.format.IMatrixFormat)
	 */
	@Override
	public void setValues(Matrix matrix, String[][] strValues,
			IMatrixFormat format) throws ArgumentException {
		((TextMatrix) matrix).setValuesAndNotify(strValues);
	}

	/**
	 * @see melrotra.item.matrix.string.IMatrixStringAdapter#getValues(melrotra.item.matrix.IMatrixRead, melrotra.item.matrix.format.IMatrixFormat)
	 */
	@Override
	public String[][] getValues(IMatrixRead matrix, IMatrixFormat format) {
		// The array is returned without copying or reformatting, so a matrix without values gives
		// null here too.
		return ((ITextMatrixRead) matrix).getValues();
	}
	

}
