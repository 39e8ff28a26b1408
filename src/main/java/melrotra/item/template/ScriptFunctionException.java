/*
 * Checked error from locating or making a script; ScriptFunctionFactory rewraps it as
 * ScriptNotFoundException for its callers.
 */
package melrotra.item.template;

public class ScriptFunctionException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public ScriptFunctionException(String message) {
		super(message);
	}

	public ScriptFunctionException(String message, Throwable cause) {
		super(message, cause);
	}

}
