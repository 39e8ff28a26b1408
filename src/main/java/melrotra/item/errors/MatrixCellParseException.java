package melrotra.item.errors;

/**
 * When setting the value in a cell and the value is not parsable. The value is not a locale aware value decimal value.
 * 
 */
public class MatrixCellParseException extends Exception {

	private static final long serialVersionUID = 3962030352246003951L;

	/**
	 * Both constructors use buildMessage, so the text is the same with or without a cause.
	 */
	public MatrixCellParseException(int row, int col, String value) {
		super(buildMessage(row, col, value));
	}

	public MatrixCellParseException(int row, int col, String value, Throwable throwable) {
		super(buildMessage(row, col, value), throwable);
	}

	/**
	 * For row 2, col 5 and value "1x", this gives "The value 1x at <2,5> was not parsable".
	 */
	private static String buildMessage(int row, int col, String value) {
		return "The value " + value + " at <" + row + "," + col + "> was not parsable";
	}
}
