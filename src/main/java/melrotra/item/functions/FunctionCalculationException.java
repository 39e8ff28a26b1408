package melrotra.item.functions;

/**
 * Thrown by a function that cannot compute its outputs (missing or wrong inputs, bad values...).
 */
public class FunctionCalculationException extends Exception {

	private static final long serialVersionUID = 2268816473062315419L;

	public FunctionCalculationException(String message) {
		super(message);
	}

	/**
	 * Keeps the failure that made the calculation fail as the cause.
	 */
	public FunctionCalculationException(String message, Throwable cause) {
		super(message, cause);
	}

}
