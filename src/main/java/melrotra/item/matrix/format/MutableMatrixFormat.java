package melrotra.item.matrix.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A matrix format whose settings can be changed. Every getter but getBooleanFormat, whose format
 * is immutable, builds a new format object from the current settings, so a caller may use what
 * it gets on its own thread; changing the settings while other threads read them is not safe.
 * Numbers have no grouping and up to 15 decimals; dates are "yyyy-MM-dd HH:mm:ss", times
 * "HH:mm:ss", booleans "true"/"false". Parsing is strict unless set otherwise.
 */
public class MutableMatrixFormat implements IMatrixFormat {

	/**
	 * Up to 15 decimals, trailing zeros dropped. For example, 1.50 formats as "1.5", and 0.1+0.2
	 * formats as "0.3".
	 */
	private static final String NUMBER_PATTERN = "0.###############";
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String TIME_PATTERN = "HH:mm:ss";
	private static final BooleanFormat BOOLEAN_FORMAT = new BooleanFormat("true", "false");

	/**
	 * True by default, so a new format treats an unparseable cell as an error.
	 */
	private boolean strictParsing = true;
	private char decimalSeparator = '.';

	public void setStrictParsing(boolean strictParsing) {
		this.strictParsing = strictParsing;
	}

	/**
	 * This only affects formats built afterwards. A DecimalFormat already handed out keeps the old
	 * separator.
	 */
	public void setDecimalSeparator(char decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public boolean strictParsing() {
		return strictParsing;
	}

	/**
	 * Parsing stops at the first character that does not belong to a number, and reads an
	 * exponent such as "1E3".
	 */
	public DecimalFormat getDecimalFormat() {
		// Locale.ROOT keeps the other symbols, such as the minus sign and the exponent, from
		// following the user's locale.
		final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
		symbols.setDecimalSeparator(decimalSeparator);
		// Grouping is off; the grouping separator is only kept apart from the decimal one.
		symbols.setGroupingSeparator(decimalSeparator == ',' ? '.' : ',');
		final DecimalFormat format = new DecimalFormat(NUMBER_PATTERN, symbols);
		// With grouping off, 1234567 formats as "1234567".
		format.setGroupingUsed(false);
		return format;
	}

	public SimpleDateFormat getDateTimeFormat() {
		// No time zone is set, so the JVM default zone applies.
		return new SimpleDateFormat(DATE_TIME_PATTERN);
	}

	public SimpleDateFormat getTimeFormat() {
		return new SimpleDateFormat(TIME_PATTERN);
	}

	public BooleanFormat getBooleanFormat() {
		return BOOLEAN_FORMAT;
	}

}
