package melrotra.item.errors;

/**
 * Wrong argument for a function or a timer (not in range).
 * 
 */
public class ArgumentException extends Exception {
	private static final long serialVersionUID = 4120846668389759032L;

	/**
	 * Only a message is kept, with no value or range fields.
	 */
	public ArgumentException(String mesg) {
		super(mesg);
	}

	public ArgumentException(String mesg, Throwable nested) {
		super(mesg, nested);
	}
}
