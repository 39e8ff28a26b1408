package melrotra.item.matrix.data;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.IBooleanMatrixRead;
import melrotra.item.matrix.MatrixData;
import melrotra.item.type.MatrixType;

/**
 * Serializable data of a BOOLEAN matrix. The values array is shared, not copied, and is null for a
 * matrix whose values were never set.
 */
public class BooleanMatrixData extends MatrixData implements IBooleanMatrixRead {

	private static final long serialVersionUID = -5913374026154817206L;

	private boolean[][] values;

	@SuppressWarnings("EI2")
	public BooleanMatrixData(NameAndPackage namePackage, int sizeX, int sizeY, boolean base, boolean[][] values) {
		super(namePackage, sizeX, sizeY, base);
		// Kept as given. The sizes are not checked against the array.
		this.values = values;
	}

	@Override
	@SuppressWarnings("EI")
	public boolean[][] getValues() {
		return values;
	}

	@Override
	public MatrixType getMatrixType() {
		return MatrixType.BOOLEAN;
	}

	@Override
	public Object[] getValuesAsObjArr() {
		// A boolean[][] is an Object[] of its rows, so no conversion is needed, and null stays
		// null.
		return values;
	}

}
