package melrotra.item.functions;

/**
 * The code of a function: reads its inputs and parameters and writes its outputs.
 * An implementation built from a class needs a public no-arg constructor.
 */
public interface IFunction {

	/**
	 * Computes the outputs from the inputs and parameters, setting them with the notifying
	 * setters of the Safe* views so that the matrix listeners hear of it.
	 */
	void recalculate(IFunctionData data) throws FunctionCalculationException;

}
