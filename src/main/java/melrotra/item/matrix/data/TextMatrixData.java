package melrotra.item.matrix.data;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.ITextMatrixRead;
import melrotra.item.matrix.MatrixData;
import melrotra.item.type.MatrixType;

/**
 * Serializable data of a TEXT matrix. The values array is shared, not copied, and is null for a
 * matrix whose values were never set.
 */
public class TextMatrixData extends MatrixData implements ITextMatrixRead {

	private static final long serialVersionUID = -2871936427641352907L;

	private String[][] values;

	@SuppressWarnings("EI2")
	public TextMatrixData(NameAndPackage namePackage, int sizeX, int sizeY, boolean base, String[][] values) {
		super(namePackage, sizeX, sizeY, base);
		// Kept as given. The sizes are not checked against the array.
		this.values = values;
	}

	@Override
	@SuppressWarnings("EI")
	public String[][] getValues() {
		return values;
	}

	@Override
	public MatrixType getMatrixType() {
		return MatrixType.TEXT;
	}

	@Override
	public Object[] getValuesAsObjArr() {
		// A String[][] is an Object[] of its rows, and null stays null.
		return values;
	}

}
