package melrotra.util;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Upper-cases the first character and lower-cases the rest, so "MATRIX" gives "Matrix".
	 * An empty string comes back empty.
	 */
	public static String toSimpleCamelCase(String text) {
		// A null text throws NullPointerException. Case changes use the default locale.
		if (text.length() == 0) {
			return text;
		}
		return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
	}

}
