package melrotra.item.functions;

/**
 * Thrown when the code of a function cannot be built from its template.
 */
public class FunctionBuildingException extends Exception {

	private static final long serialVersionUID = -3517092634780152746L;

	public FunctionBuildingException(String message) {
		super(message);
	}

	/**
	 * Keeps the failure that stopped the build as the cause.
	 */
	public FunctionBuildingException(String message, Throwable cause) {
		super(message, cause);
	}

}
