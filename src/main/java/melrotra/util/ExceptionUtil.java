package melrotra.util;

import java.rmi.RemoteException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Exception helpers.
 */
public class ExceptionUtil {

	/** Text RemoteException.getMessage appends for its cause, which the chain shows anyway. */
	private static final String REMOTE_NESTED = "; nested exception is:";

	/**
	 * Gives the message of the exception and of each of its causes on one line, separated by
	 * ": ". An exception without a message shows its class name; null gives "".
	 */
	public static String flatException(Throwable t) {
		final StringBuilder sb = new StringBuilder();
		// Guards against a cause chain that loops back on itself.
		final Map<Throwable, Boolean> seen = new IdentityHashMap<Throwable, Boolean>();
		for (Throwable current = t; current != null && !seen.containsKey(current); current = current.getCause()) {
			seen.put(current, Boolean.TRUE);
			String message = current.getMessage();
			// Only RemoteException is trimmed. "failed; nested exception is: ..." becomes
			// "failed", since the cause is appended next.
			if (message != null && current instanceof RemoteException) {
				final int nested = message.indexOf(REMOTE_NESTED);
				if (nested >= 0) {
					message = message.substring(0, nested);
				}
			}
			// Blank messages also fall back to the class name, so no part of the line is empty.
			if (message == null || message.trim().length() == 0) {
				message = current.getClass().getName();
			}
			if (sb.length() > 0) {
				sb.append(": ");
			}
			// Newlines and tabs become single spaces, keeping the result on one line.
			sb.append(message.replaceAll("\\s+", " ").trim());
		}
		return sb.toString();
	}

}
