package melrotra.item.matrix.format;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import melrotra.util.TimestampUtil;
import melrotra.util.TimestampUtil.TimestampParseException;

/**
 * Reads timestamps from text.
 */
public class ParseTimestamp {

	/**
	 * Reads the whole text with the format's date-time format, so what the format writes reads
	 * back. Otherwise the text is read as "YYYY-MM-DD[ hh:mm:ss[.nnn]]" (see
	 * {@link TimestampUtil#fromPartialString(String)}), so a date alone or fractions of a second
	 * are accepted too.
	 * @throws ParseException if neither reads the text
	 */
	public static Timestamp parse(String text, IMatrixFormat format) throws ParseException {
		if (text == null) {
			// Null gets its own error here because trim below would throw.
			throw new ParseException("No text to parse as a timestamp", 0);
		}
		// Trimming keeps surrounding blanks from breaking the whole-text match below.
		final String trimmed = text.trim();
		final ParsePosition position = new ParsePosition(0);
		final Date date = format.getDateTimeFormat().parse(trimmed, position);
		// A parse that stops early falls through to fromPartialString. For example, it stops
		// before a trailing ".123" fraction.
		if (date != null && position.getIndex() == trimmed.length()) {
			return TimestampUtil.fromDate(date);
		}
		try {
			return TimestampUtil.fromPartialString(trimmed);
		} catch (TimestampParseException e) {
			throw parseException(text, e);
		} catch (StringIndexOutOfBoundsException e) {
			// fromPartialString fails this way on text longer than a full timestamp.
			throw parseException(text, e);
		}
	}

	private static ParseException parseException(String text, Exception cause) {
		// The offset is always 0. The message carries the original text, and the cause keeps the
		// details.
		final ParseException pe = new ParseException("Parsing the timestamp " + text + " got " + cause.getMessage(), 0);
		pe.initCause(cause);
		return pe;
	}

}
