/*
 * Converts boolean matrices to and from 2D string arrays. setValues parses the strings cell by
 * cell through MatrixStringTransformer, using the shared boolean memory adapter and the given
 * format, then stores the result on the matrix with notification. getValues reads the boolean
 * array and formats each cell back to a string.
 */
package melrotra.item.matrix.string;

import melrotra.item.errors.ArgumentException;
import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.BooleanMatrix;
import melrotra.item.matrix.IBooleanMatrixRead;
import melrotra.item.matrix.IMatrixRead;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.memory.MatrixMemoryFlyweight;
import melrotra.item.type.MatrixType;

/**
 * {@link IMatrixStringAdapter} impl. for boolean matrices
 *
 */
public class BooleanMatrixStringAdapter implements IMatrixStringAdapter {

	/**
	 * @throws ArgumentException 
	 * @throws MatrixCellParseException 
	 * @see melrotra.item.matrix.string.IMatrixStringAdapter#setValues(melrotra.item.matrix.Matrix, java.lang.String[][], melrotra.item.matrix.format.IMatrixFormat)
	 */
	@Override
	public void setValues(Matrix matrix, String[][] strValues,
			IMatrixFormat format) throws ArgumentException, MatrixCellParseException {
		// Yields null when strValues is null or has no rows. The row width is taken from the first
		// row, so every row must have at least that many cells. The cast holds only if the boolean
		// memory allocates a boolean[][].
		boolean[][] values = (boolean[][]) MatrixStringTransformer.fromStringMatrix(strValues, MatrixMemoryFlyweight.getAdapter(MatrixType.BOOLEAN), format);
		((BooleanMatrix) matrix).setValuesAndNotify(values);
	}

	/**
	 * @see melrotra.item.matrix.string.IMatrixStringAdapter#getValues(melrotra.item.matrix.IMatrixRead, melrotra.item.matrix.format.IMatrixFormat)
	 */
	@Override
	public String[][] getValues(IMatrixRead matrix, IMatrixFormat format) {
		// The cast to the boolean read interface throws ClassCastException for a matrix of another
		// type.
		boolean[][] values = ((IBooleanMatrixRead) matrix).getValues();
		// A matrix without values gives null rather than an empty array.
		if (values == null) {
			return null;
		}
		// The row count comes from values.length and the column count from the memory adapter's
		// getSizeY.
		return MatrixStringTransformer.toStringMatrix(values, MatrixMemoryFlyweight.getAdapter(MatrixType.BOOLEAN), format);
	}
	

}
