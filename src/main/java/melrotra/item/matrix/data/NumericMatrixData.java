package melrotra.item.matrix.data;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.INumericMatrixRead;
import melrotra.item.matrix.MatrixData;
import melrotra.item.type.MatrixType;

/**
 * Serializable data of a NUMERIC matrix. The values array is shared, not copied, and is null for a
 * matrix whose values were never set.
 */
public class NumericMatrixData extends MatrixData implements INumericMatrixRead {

	private static final long serialVersionUID = 7326148722356839181L;

	private double[][] values;

	@SuppressWarnings("EI2")
	public NumericMatrixData(NameAndPackage namePackage, int sizeX, int sizeY, boolean base, double[][] values) {
		super(namePackage, sizeX, sizeY, base);
		// Kept as given. The sizes are not checked against the array.
		this.values = values;
	}

	@Override
	@SuppressWarnings("EI")
	public double[][] getValues() {
		return values;
	}

	@Override
	public MatrixType getMatrixType() {
		return MatrixType.NUMERIC;
	}

	@Override
	public Object[] getValuesAsObjArr() {
		// A double[][] is an Object[] of its rows, so no boxing happens, and null stays null.
		return values;
	}

}
