/*
 * Keeps a project matrix of double values and pushes a NumericMatrixData snapshot to listeners on
 * each new array. setValuesAndNotify rejects null, keeps the array without copying, and sets X to
 * the row count and Y to the length of row 0. Only after that does it notify, so events always
 * carry the dimensions of the array just installed. The generic Object[] setter and getter cast
 * into and out of the typed form.
 */
package melrotra.item.matrix;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.data.NumericMatrixData;
import melrotra.item.project.Project;
import melrotra.item.type.MatrixType;

/**
 * Holds matrix of numbers (double array) with listeners
 * 
 */
public class NumericMatrix extends Matrix implements INumericMatrixRead {

	private double[][] matrix;

	public NumericMatrix(NameAndPackage nap, Project project, boolean base) {
		super(nap, project, base);
	}

	/*
	 * Sets new matrix and notify listeners
	 */
	@SuppressWarnings("EI2")
	public void setValuesAndNotify(double[][] matrix) throws ArgumentException {

		if (matrix == null) {
			throw new ArgumentException("The matrix is null");
		}
		// Holding the caller's reference means values edited in that array change this matrix
		// without sending an event.
		this.matrix = matrix;

		// E.g. {{1,2},{3,4},{5,6}} gives X 3 and Y 2; an empty outer array gives 0 and 0 and
		// avoids reading a missing row 0.
		sizeX = this.matrix.length;
		if (sizeX != 0) {
			sizeY = this.matrix[0].length;
		} else {
			sizeY = 0;
		}

		// A thrown ArgumentException above means no event and no change to values or sizes.
		notifier.notify(new MatrixEvent(buildData()));

	}

	@Override
	public NumericMatrixData buildData() {
		return new NumericMatrixData(this.getNamePackage(), sizeX, sizeY, isBase(), matrix);
	}

	/*
	 * returns matrix values
	 */
	@SuppressWarnings("EI")
	public double[][] getValues() {
		return matrix;
	}

	@Override
	public MatrixType getMatrixType() {
		return MatrixType.NUMERIC;
	}

	/**
	 * Gives text such as "Matrix <name-package> NUMERIC <3,2>".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Matrix ");
		sb.append(this.getNamePackage());
		sb.append(" ");
		sb.append("NUMERIC");
		sb.append(" <");
		sb.append(sizeX);
		sb.append(",");
		sb.append(sizeY);
		sb.append(">");
		return sb.toString();
	}

	@Override
	public Object[] getValuesAsObjArr() {
		return getValues();
	}

	@Override
	public void setValuesAsObjArrAndNotify(Object[] values) throws ArgumentException {
		// Null slips through the cast into the typed null check; any array that is not double[][]
		// throws ClassCastException.
		setValuesAndNotify((double[][])values);
	}

}
