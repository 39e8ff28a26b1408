package melrotra.file.config;

/**
 * Thrown when the path of a configuration file cannot be given.
 */
public class ConfigPathException extends Exception {

	/**
	 * Checked, so a missing configuration path must be handled by the caller.
	 */
	private static final long serialVersionUID = -6120581393853924417L;

	public ConfigPathException(String message) {
		super(message);
	}

	public ConfigPathException(String message, Throwable cause) {
		super(message, cause);
	}
}
