package melrotra.item.presentation;

/**
 * Checked exception raised by presentation operations; the two-argument form keeps the cause.
 */
public class PresentationException extends Exception {
	/**
	 * Never read by this class; only Java serialization uses it.
	 */
	private static final long serialVersionUID = -3121788360467302085L;

	public PresentationException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the underlying failure as the cause, so its trace is not lost.
	 */
	public PresentationException(String msg, Throwable t) {
		super(msg, t);
	}
}
