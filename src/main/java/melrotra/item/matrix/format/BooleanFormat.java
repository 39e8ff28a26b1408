package melrotra.item.matrix.format;

import java.text.ParseException;

/**
 * Turns booleans into text and back. Immutable, so one instance may be shared by threads.
 */
public class BooleanFormat {

	private final String trueText;
	private final String falseText;

	/**
	 * @param trueText the text of true
	 * @param falseText the text of false
	 */
	public BooleanFormat(String trueText, String falseText) {
		this.trueText = trueText;
		this.falseText = falseText;
	}

	public String format(boolean value) {
		return value ? trueText : falseText;
	}

	/**
	 * Reads the text of true or of false, ignoring case and surrounding blanks.
	 * @throws ParseException if the text is neither
	 */
	public boolean parse(String text) throws ParseException {
		if (text != null) {
			final String trimmed = text.trim();
			// True is checked first, so if both texts were equal ignoring case, that text would
			// read as true.
			if (trimmed.equalsIgnoreCase(trueText)) {
				return true;
			}
			// An empty text after trimming matches only an empty falseText or trueText.
			if (trimmed.equalsIgnoreCase(falseText)) {
				return false;
			}
		}
		// Null and unmatched text both end here, with error offset 0.
		throw new ParseException("The text " + text + " is neither " + trueText + " nor " + falseText, 0);
	}

}
