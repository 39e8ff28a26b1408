package melrotra.item.functions;

import melrotra.item.matrix.safe.SafeMatrix;

/**
 * What a function gets at each run. Matrices are thread safe views: cast them to
 * SafeNumericMatrix, SafeTextMatrix... according to their type.
 */
public interface IFunctionData {

	/**
	 * The input matrices, in the order of the function's definition.
	 */
	SafeMatrix[] getInputs();

	/**
	 * The output matrices, in the order of the function's definition.
	 */
	SafeMatrix[] getOutputs();

	/**
	 * The parameters, never null (empty when the function has none).
	 */
	Object[] getParameters();

}
