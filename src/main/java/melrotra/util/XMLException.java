package melrotra.util;

/**
 * Exception thrown from the XML utilities to indicate
 * any kind of problem.
 *
 */
public class XMLException extends Exception {

    /**
     * Fixed so serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 3977582485217687091L;

    public XMLException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying parser or transformer failure reachable through getCause().
     */
    public XMLException(String message, Throwable cause) {
        super(message, cause);
    }

}
