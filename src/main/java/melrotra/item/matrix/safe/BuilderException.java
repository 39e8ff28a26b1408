package melrotra.item.matrix.safe;

/**
 * Thrown if an adapter to a safe matrix cannot be built
 *
 */
public class BuilderException extends Exception {
	
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = 8899891861575139532L;
	
	/**
	 * constructor
	 * @param msg string message describing the error
	 */
	public BuilderException(String msg) {
		super(msg);
	}
	
	/**
	 * constructor
	 * @param msg string message describing the error
	 * @param e exception that caused this exception to be thrown
	 */
	public  BuilderException(String msg, Throwable e) {
	    // Keeps the cause, so the failure that stopped the adapter from being built stays in the
	    // stack trace.
	    super(msg, e);
	  }
	
	
}
