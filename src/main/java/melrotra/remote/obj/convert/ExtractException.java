package melrotra.remote.obj.convert;

import melrotra.item.project.ProjectException;

/**
 * Thrown when a view cannot be turned back into the project's own item, e.g. a view that was not
 * built in this process.
 */
public class ExtractException extends ProjectException {
	private static final long serialVersionUID = -3619071850528419706L;

	public ExtractException(String message) {
		super(message);
	}

	/**
	 * Keeps the failure that stopped the extraction as the cause, so both reach the caller.
	 */
	public ExtractException(String message, Throwable exc) {
		super(message, exc);
	}
}
