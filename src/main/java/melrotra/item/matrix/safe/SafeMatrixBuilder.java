package melrotra.item.matrix.safe;

import melrotra.item.matrix.BooleanMatrix;
import melrotra.item.matrix.DateMatrix;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.TextMatrix;

/**
 * helper class to build a {@link SafeMatrix} out of a {@link Matrix} instance
 *
 */
public class SafeMatrixBuilder {
	
	/**
	 * get a safe matrix adapter for this matrix, according to its matrix type
	 * @param matrix matrix to build the safe adapter from
	 * @return a {@link SafeMatrix} as wrapper for fast insecure
	 * {@link Matrix} operations
	 * @throws BuilderException if the matrix type is not recognized
	 */
	public static SafeMatrix build(Matrix matrix) throws BuilderException {
		// The wrapper is picked by the declared matrix type. Each cast assumes that type matches
		// the concrete class; otherwise it throws ClassCastException.
		switch (matrix.getMatrixType()) {
			case NUMERIC:
				return new SafeNumericMatrix((NumericMatrix) matrix);
			case TEXT:
				return new SafeTextMatrix((TextMatrix) matrix);
			case DATE:
				return new SafeDateMatrix((DateMatrix) matrix);
			case BOOLEAN:
				return new SafeBooleanMatrix((BooleanMatrix) matrix);
			default:
				// Reached for any MatrixType without a wrapper case above. The message names that
				// type.
				throw new BuilderException("Matrix type " + matrix.getMatrixType() + " not recognized");
		}
	}
	
	/**
	 * helper method to build many safe adapters at once
	 * @param matrices array of matrices to build the safe adapters from
	 * @return safe adapters for the given matrices
	 * @throws BuilderException if the matrix type of one of the matrices is not recognized
	 */
	public static SafeMatrix[] build(Matrix[] matrices) throws BuilderException {
		// Builds one adapter per input, in the same order. A failure on any element aborts the
		// whole call, and no partial array is returned.
		SafeMatrix[] result = new SafeMatrix[matrices.length];
		for (int idxMatrix = 0; idxMatrix < matrices.length; idxMatrix++) {
			result[idxMatrix] = build(matrices[idxMatrix]);
		}
		return result;
	}
	
}
