package melrotra.file;

import java.io.IOException;

/**
 * Thrown when a file cannot be read. An IOException, so file loaders may throw it.
 */
public class FileReadException extends IOException {

	/**
	 * An IOException subclass, so any catch of IOException also catches a failed read.
	 */
	private static final long serialVersionUID = -3862945571870263153L;

	public FileReadException(String message) {
		super(message);
	}

	public FileReadException(String message, Throwable cause) {
		super(message, cause);
	}

}
