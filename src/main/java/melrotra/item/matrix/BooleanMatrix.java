/*
 * Keeps a project matrix of boolean values and reports its type, size and a data snapshot.
 * setValuesAndNotify is the one path that installs new values. It checks for null, stores the
 * caller's array, and recomputes the sizes that the base class reports. It then wraps buildData()
 * in a MatrixEvent for the notifier, so listeners see the new sizes. The Object[] getter and
 * setter pass straight through to the typed ones.
 */
package melrotra.item.matrix;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.data.BooleanMatrixData;
import melrotra.item.project.Project;
import melrotra.item.type.MatrixType;

public class BooleanMatrix extends Matrix implements IBooleanMatrixRead {

	/**
	 * Null until the first successful set; the outer index runs along X, the inner along Y.
	 */
	private boolean[][] matrix;

	public BooleanMatrix(NameAndPackage nap, Project project, boolean base) {
		super(nap, project, base);
	}

	@Override
	public MatrixType getMatrixType() {
		return MatrixType.BOOLEAN;
	}

	/*
	 * Sets new matrix and notify listeners
	 */
	@SuppressWarnings("EI2")
	public void setValuesAndNotify(boolean[][] matrix) throws ArgumentException {

		if (matrix == null) {
			throw new ArgumentException("The matrix is null");
		}

		// The caller's array is stored as is, not copied, so later changes made through that
		// reference show through getValues.
		this.matrix = matrix;

		// Sizes come from the row count and the length of row 0 only, e.g.
		// {{true,true},{false,true},{true,false}} gives X 3 and Y 2; an empty array has no row 0,
		// so both become 0.
		this.sizeX = this.matrix.length;
		if (this.sizeX != 0) {
			this.sizeY = this.matrix[0].length;
		} else {
			this.sizeY = 0;
		}

		// Sizes are assigned before this line so the snapshot carries the new dimensions.
		notifier.notify(new MatrixEvent(buildData()));

	}

	@Override
	public BooleanMatrixData buildData() {
		return new BooleanMatrixData(this.getNamePackage(), sizeX, sizeY, isBase(), matrix);
	}

	/*
	 * returns matrix values
	 */
	@SuppressWarnings("EI")
	public boolean[][] getValues() {
		return matrix;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Matrix ");
		sb.append(this.getNamePackage());
		sb.append(" ");
		sb.append("BOOLEAN");
		sb.append(" <");
		sb.append(sizeX);
		sb.append(",");
		sb.append(sizeY);
		sb.append(">");
		return sb.toString();
	}

	@Override
	public Object[] getValuesAsObjArr() {
		// A boolean[][] is an Object[] whose elements are the rows, so no conversion is needed.
		return getValues();
	}

	@Override
	public void setValuesAsObjArrAndNotify(Object[] values) throws ArgumentException {
		// A null passes this cast and is then rejected by the null check; any other array type
		// throws ClassCastException.
		setValuesAndNotify((boolean[][])values);
	}

}
