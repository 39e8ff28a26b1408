package melrotra.item.functions;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.item.matrix.safe.SafeMatrix;
import melrotra.item.matrix.safe.SafeMatrixBuilder;

/**
 * The data given to a function at one run: thread safe views of its matrices and its
 * parameters. Built anew at each run, so the arrays are handed out as they are.
 */
public class FunctionData implements IFunctionData {

	private SafeMatrix[] inputs;
	private SafeMatrix[] outputs;
	private Object[] parameters;

	/**
	 * A null parameters array becomes an empty one.
	 */
	@SuppressWarnings("EI2")
	public FunctionData(Matrix[] inputs, Matrix[] outputs, Object[] parameters) throws BuilderException {
		// If build throws BuilderException, no FunctionData is made.
		this.inputs = SafeMatrixBuilder.build(inputs);
		this.outputs = SafeMatrixBuilder.build(outputs);
		// Replacing null here keeps getParameters from ever returning null.
		this.parameters = parameters == null ? new Object[0] : parameters;
	}

	@Override
	@SuppressWarnings("EI")
	public SafeMatrix[] getInputs() {
		// Returns the stored array itself. A function that changes its slots changes them for this
		// run only.
		return inputs;
	}

	@Override
	@SuppressWarnings("EI")
	public SafeMatrix[] getOutputs() {
		return outputs;
	}

	@Override
	@SuppressWarnings("EI")
	public Object[] getParameters() {
		return parameters;
	}

}
