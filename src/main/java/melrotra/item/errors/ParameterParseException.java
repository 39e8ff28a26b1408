package melrotra.item.errors;

/**
 * When setting the value of a parameter and its value is not parsable as decimal.
 * 
 * 
 */
public class ParameterParseException extends Exception {

	private static final long serialVersionUID = 1463944654527168004L;

	/**
	 * The caller supplies the whole message, and no parameter name or value is stored.
	 */
	public ParameterParseException(String message) {
		super(message);
	}

	public ParameterParseException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
