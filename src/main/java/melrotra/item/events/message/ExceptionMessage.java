package melrotra.item.events.message;

/**
 * A message raised because of an exception, which it carries as its cause.
 */
public class ExceptionMessage extends Message {

	private static final long serialVersionUID = 6021548871301559237L;

	/**
	 * Throwable is Serializable, so the message can still be serialized along with its cause.
	 */
	private final Throwable cause;

	public ExceptionMessage(String source, String text, Throwable cause) {
		super(source, text);
		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}

	@Override
	public String toString() {
		// A null cause prints as "(null)".
		return super.toString() + " (" + cause + ")";
	}
}
