/*
 * Sums its numeric input matrices element by element and writes the result to its one numeric
 * output. recalculate validates the inputs and the output, copies the first input's rows, then
 * adds each later input onto them once checkRows and a per-row length check confirm the shapes
 * match. Any null, non-numeric or mismatched matrix stops the run with a
 * FunctionCalculationException, and matrix access and output errors are wrapped the same way.
 */
package melrotra.fun.sys.standard;

import melrotra.item.errors.ArgumentException;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;
import melrotra.item.matrix.safe.SafeException;
import melrotra.item.matrix.safe.SafeMatrix;
import melrotra.item.matrix.safe.SafeNumericMatrix;

/**
 * Element-wise sum of its numeric inputs (one or more, all of the same size) into its single
 * numeric output.
 */
public class Plus implements IFunction {

	public Plus() {
	}

	@Override
	public void recalculate(IFunctionData data) throws FunctionCalculationException {
		SafeMatrix[] inputs = data.getInputs();
		SafeMatrix[] outputs = data.getOutputs();
		if (inputs == null || inputs.length == 0) {
			throw new FunctionCalculationException("Plus needs at least one input");
		}
		if (outputs == null || outputs.length != 1 || !(outputs[0] instanceof SafeNumericMatrix)) {
			throw new FunctionCalculationException("Plus needs exactly one numeric output");
		}
		try {
			double[][] sum = null;
			for (SafeMatrix input : inputs) {
				if (input == null) {
					throw new FunctionCalculationException("An input of Plus is missing");
				}
				if (!(input instanceof SafeNumericMatrix)) {
					throw new FunctionCalculationException("The input " + input.getNamePackage() + " of Plus is not numeric");
				}
				double[][] values = ((SafeNumericMatrix) input).getValues();
				if (sum == null) {
					// The first input fixes the row count; -1 skips the count check because there
					// is nothing to compare with yet.
					sum = new double[checkRows(input, values, -1)][];
				} else {
					checkRows(input, values, sum.length);
				}
				for (int x = 0; x < values.length; x++) {
					// Only the first input finds null rows, since checkRows rejects null rows in
					// values. Rows may differ in length, but each must match across inputs: 2x3
					// plus 2x3 works, while a second row of length 2 fails.
					if (sum[x] == null) {
						// Cloning keeps the additions from writing into the array getValues
						// returned for the first input.
						sum[x] = values[x].clone();
					} else if (sum[x].length != values[x].length) {
						throw new FunctionCalculationException("The input " + input.getNamePackage() + " of Plus has a row " + x
								+ " of size " + values[x].length + " instead of " + sum[x].length);
					} else {
						for (int y = 0; y < values[x].length; y++) {
							sum[x][y] += values[x][y];
						}
					}
				}
			}
			((SafeNumericMatrix) outputs[0]).setValuesAndNotify(sum);
		} catch (SafeException e) {
			throw new FunctionCalculationException("Plus accessing its matrices got", e);
		} catch (ArgumentException e) {
			throw new FunctionCalculationException("Plus setting its output got", e);
		}
	}

	/**
	 * Checks the values have no null row and, when rows is not negative, that they have that many
	 * rows. Returns their number of rows.
	 */
	private int checkRows(SafeMatrix input, double[][] values, int rows) throws FunctionCalculationException {
		if (values == null) {
			throw new FunctionCalculationException("The input " + input.getNamePackage() + " of Plus has no values");
		}
		if (rows >= 0 && values.length != rows) {
			throw new FunctionCalculationException("The input " + input.getNamePackage() + " of Plus has " + values.length
					+ " rows instead of " + rows);
		}
		// Rejecting null rows here lets the summing loop read values[x].length without checking
		// it.
		for (double[] row : values) {
			if (row == null) {
				throw new FunctionCalculationException("The input " + input.getNamePackage() + " of Plus has a null row");
			}
		}
		return values.length;
	}

}
