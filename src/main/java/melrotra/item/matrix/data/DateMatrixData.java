package melrotra.item.matrix.data;

import java.sql.Timestamp;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.IDateMatrixRead;
import melrotra.item.matrix.MatrixData;
import melrotra.item.type.MatrixType;

/**
 * Serializable data of a DATE matrix. The values array is shared, not copied, and is null for a
 * matrix whose values were never set.
 */
public class DateMatrixData extends MatrixData implements IDateMatrixRead {

	private static final long serialVersionUID = 4629117530987265412L;

	private Timestamp[][] values;

	@SuppressWarnings("EI2")
	public DateMatrixData(NameAndPackage namePackage, int sizeX, int sizeY, boolean base, Timestamp[][] values) {
		super(namePackage, sizeX, sizeY, base);
		// Kept as given, and the Timestamp objects are shared too. The sizes are not checked
		// against the array.
		this.values = values;
	}

	@Override
	@SuppressWarnings("EI")
	public Timestamp[][] getValues() {
		return values;
	}

	@Override
	public MatrixType getMatrixType() {
		return MatrixType.DATE;
	}

	@Override
	public Object[] getValuesAsObjArr() {
		// A Timestamp[][] is an Object[] of its rows, and null stays null.
		return values;
	}

}
