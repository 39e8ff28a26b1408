package melrotra.file;

/**
 * Thrown when an item or a project cannot be written to, moved on or removed from disk.
 */
public class FileWriteException extends Exception {

	/**
	 * A checked exception that is not an IOException, so a catch of IOException does not catch it.
	 */
	private static final long serialVersionUID = 7519843625091374802L;

	public FileWriteException(String message) {
		super(message);
	}

	public FileWriteException(String message, Throwable cause) {
		super(message, cause);
	}

}
