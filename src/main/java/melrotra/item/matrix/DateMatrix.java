/*
 * Keeps a project matrix of Timestamp values and notifies listeners whenever a whole new array is
 * installed. The typed setter validates the array, keeps it, and derives X from the row count and
 * Y from row 0. It then sends listeners a DateMatrixData snapshot built from those fields. The
 * Object[] accessors reuse the typed ones, which lets generic code move values without knowing the
 * element type.
 */
package melrotra.item.matrix;

import java.sql.Timestamp;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.data.DateMatrixData;
import melrotra.item.project.Project;
import melrotra.item.type.MatrixType;

/**
 * Holds matrix of timestamps (Timestamp array) with listeners
 * 
 */
public class DateMatrix extends Matrix implements IDateMatrixRead {

	private Timestamp[][] matrix;

	public DateMatrix(NameAndPackage nap, Project project, boolean base) {
		super(nap, project, base);
	}

	/*
	 * Sets new matrix and notify listeners
	 */
	@SuppressWarnings("EI2")
	public void setValuesAndNotify(Timestamp[][] matrix) throws ArgumentException {

		if (matrix == null) {
			throw new ArgumentException("The matrix is null");
		}

		// No copy is made; the matrix and the caller hold the same array afterwards.
		this.matrix = matrix;

		// With {{t1,t2,t3},{t4,t5,t6}} this gives X 2 and Y 3; with {} both are 0, because row 0
		// is only read when X is non-zero.
		sizeX = this.matrix.length;
		if (sizeX != 0) {
			sizeY = this.matrix[0].length;
		} else {
			sizeY = 0;
		}

		// Runs only after the null check and size update, so a rejected array leaves the old
		// values and sizes and sends no event.
		notifier.notify(new MatrixEvent(buildData()));

	}

	@Override
	public DateMatrixData buildData() {
		return new DateMatrixData(this.getNamePackage(), sizeX, sizeY, isBase(), matrix);
	}

	/*
	 * returns matrix values
	 */
	@SuppressWarnings("EI")
	public Timestamp[][] getValues() {
		return matrix;
	}

	@Override
	public MatrixType getMatrixType() {
		return MatrixType.DATE;
	}

	/**
	 * Produces text such as "Matrix <name-package> Date <2,3>", with the sizes as last set.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Matrix ");
		sb.append(this.getNamePackage());
		sb.append(" ");
		sb.append("Date");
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
		// Null reaches the typed setter and fails there with ArgumentException; an array of
		// another element type fails here with ClassCastException.
		setValuesAndNotify((Timestamp[][])values);
	}

}
