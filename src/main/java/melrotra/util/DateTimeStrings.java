package melrotra.util;

import java.text.DateFormatSymbols;

/**
 * Names of dates and times in the default locale.
 */
public class DateTimeStrings {

	/**
	 * The 7 week day names, Sunday first, indexed like
	 * {@link DayOfWeekHelper#weekDayBasedToZeroBasedArray(int[])} gives them.
	 */
	public static String[] getWeekDays() {
		final String[] calendarDays = DateFormatSymbols.getInstance().getWeekdays();
		final String[] weekDays = new String[7];
		// getWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7); entry 0 is empty.
		for (int i = 0; i < weekDays.length; i++) {
			// Index 0 (Sunday) reads calendarDays[1] and index 6 (Saturday) reads calendarDays[7],
			// so the empty entry 0 is never used.
			weekDays[i] = calendarDays[DayOfWeekHelper.zeroBasedToWeekDay(i)];
		}
		return weekDays;
	}

}
