/*
 * Checked exception carrying a parse error message, optionally with its underlying cause.
 */
package melrotra.parser;

public class ExpressionParserException extends Exception {

	private static final long serialVersionUID = 2110539938367790241L;

	public ExpressionParserException(final String msg, final Throwable cause) {
		super(msg, cause);
	}

	public ExpressionParserException(final String msg) {
		super(msg);
	}

}
