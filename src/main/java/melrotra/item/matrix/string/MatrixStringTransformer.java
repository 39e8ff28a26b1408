package melrotra.item.matrix.string;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.memory.IMatrixMemory;

/**
 * converter between string presentation and objects for single cells in memory
 *
 */
public class MatrixStringTransformer {
	
	/**
	 * convert from string formatted object array, according to the {@link IMatrixMemory} param
	 * @param strValues  formatted object to transfer to object
	 * @param memory to use for conversion
	 * @param params parameter for the conversion
	 * @return object value that represents this formatted string according to the {@link IMatrixMemory} param
	 * @throws MatrixCellParseException if to strict parsing canot handle one of the cells
	 */
	public static Object[] fromStringMatrix(String[][] strValues,
			IMatrixMemory memory, IMatrixFormat params) throws MatrixCellParseException {
		// Null input and zero rows both return null, not an empty array.
		if (strValues == null) {
			return null;
		}
		int valuesFromX = strValues.length;
		if (valuesFromX == 0) {
			return null;
		}
		// The column count comes from the first row only. A shorter later row throws
		// ArrayIndexOutOfBoundsException, and a longer one has its extra cells dropped.
		int valuesFromY = strValues[0].length;
		Object[] objValues = memory.allocate(valuesFromX, valuesFromY);
		for (int x = 0; x < valuesFromX; x++) {
			for (int y = 0; y < valuesFromY; y++) {
				// Each cell is parsed by the memory straight into objValues. A cell that strict
				// parsing rejects surfaces as MatrixCellParseException.
				memory.setItemAsString(x, y, objValues, strValues[x][y], params);
			}
		}
		return objValues;
	}

	/**
	 * convert to string formatted object array, according to the supplied {@link IMatrixMemory}
	 * @param objValues object values to transfer to string
	 * @param methods the memory read  methods by which the transformer determines the number of columns and reads the values from
	 * @param customFormat formatters for locale and features such as scientific notation
	 * @return the values as formatted strings
	 */
	public static String[][] toStringMatrix(Object[] objValues,
			IMatrixMemory methods, IMatrixFormat customFormat) {
		// Unlike fromStringMatrix, null is not handled here; the adapters check for null before
		// calling.
		int numRows = objValues.length;
		// The column count is asked from the memory rather than read from objValues[0].
		int numCols = methods.getSizeY(objValues);
		String[][] strValues = new String[numRows][numCols];
		for (int x = 0; x < numRows; x++) {
			for (int y = 0; y < numCols; y++) {
				strValues[x][y] = methods.getItemAsString(x, y, objValues, customFormat);
			}
		}
		return strValues;
	}
}
