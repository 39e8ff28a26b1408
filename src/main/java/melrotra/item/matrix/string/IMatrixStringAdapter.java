package melrotra.item.matrix.string;

import melrotra.item.errors.ArgumentException;
import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.IMatrixRead;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.format.IMatrixFormat;

/**
 * Converts between a typed matrix and rows of strings. MatrixStringFlyweight hands out one shared
 * instance per MatrixType, so implementations must keep no per-call state.
 */
public interface IMatrixStringAdapter {

	/**
	 * set values in the matrix, using the strings, parsed according to the give arguments
	 * @param matrix {@link Matrix} to set the values in
	 * @param strValues values to process as string
	 * @param format the format to be used
	 * @throws ArgumentException if the argument cannot be set to the {@link Matrix}
	 * @throws MatrixCellParseException if the values could not be transformed
	 */
	public void setValues(Matrix matrix, String[][] strValues, IMatrixFormat format) throws ArgumentException, MatrixCellParseException;

	/**
	 * get the values from a {@link IMatrixRead} formatted as long as all formatting is correct
	 * or the respective formatting param set to non strict parsing
	 * @param matrix matrix to get the values from
	 * @param format the format of the matrix to return
	 * @return the string values of this matrix
	 * @throws ArgumentException
	 */
	public String[][] getValues(IMatrixRead matrix, IMatrixFormat format) throws ArgumentException;

}
