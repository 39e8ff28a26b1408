package melrotra.item.matrix.format;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * How matrix cells are turned into text and back: numbers, date-times, times of day and
 * booleans, and whether a cell that cannot be parsed is an error.
 */
public interface IMatrixFormat {

	/** The format of numeric cells. */
	DecimalFormat getDecimalFormat();

	/** The format of date cells (date and time of day). */
	SimpleDateFormat getDateTimeFormat();

	/** The format of a time of day, as in timers. */
	SimpleDateFormat getTimeFormat();

	/** The format of boolean cells. */
	BooleanFormat getBooleanFormat();

	/**
	 * If true a cell that cannot be parsed is an error; if false it gets a default value
	 * (0 for numbers, the epoch for dates).
	 */
	boolean strictParsing();

}
