package melrotra.item.select;

/**
 * An exception thrown when something goes wrong in the item source
 * 
 *
 */
public class ItemSourceException extends Exception {

    /**
     * Creates a new item source exception
     * 
     * @param message
     *            the message for this exception
     * 
     */
    public ItemSourceException(String message) {
        super(message);
    }

    /**
     * Creates a new item source exception from another exception
     * 
     * @param message
     *            the message for this exception
     * @param e
     *            the exception that caused this exception
     */
    public ItemSourceException(String message, Throwable e) {
        // Keeps the cause, so a remote or listener failure stays visible in the stack trace when
        // this exception is logged.
        super(message, e);
    }

    /**
     * Generated unique id
     */
    private static final long serialVersionUID = 1443525738712250062L;
}
