/*
 * Checked error for an unknown script type or a script that cannot be resolved, carrying the
 * lower-level cause when there is one.
 */
package melrotra.item.template;

public class ScriptNotFoundException extends Exception {


	private static final long serialVersionUID = 3688503307513573939L;

    public ScriptNotFoundException(String message) {
        super(message);
    }

    public ScriptNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }


}
