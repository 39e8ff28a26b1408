package melrotra.util;

import java.util.Calendar;

/**
 * Converts between Calendar.DAY_OF_WEEK values (1 = SUNDAY to 7 = SATURDAY) and zero-based
 * indexes (0 = Sunday to 6 = Saturday), the order of {@link DateTimeStrings#getWeekDays()}.
 */
public class DayOfWeekHelper {

	/**
	 * @param calendarDays Calendar.DAY_OF_WEEK values
	 * @return a new array with the zero-based index of each day, in the same order
	 * @throws IllegalArgumentException if a value is not a Calendar.DAY_OF_WEEK value
	 */
	public static int[] weekDayBasedToZeroBasedArray(int[] calendarDays) {
		final int[] zeroBased = new int[calendarDays.length];
		for (int i = 0; i < calendarDays.length; i++) {
			final int day = calendarDays[i];
			// Checked before subtracting, so 0 fails here instead of giving index -1.
			if (day < Calendar.SUNDAY || day > Calendar.SATURDAY) {
				throw new IllegalArgumentException("The value " + day + " is not a day of the week");
			}
			// Calendar.MONDAY (2) gives 1.
			zeroBased[i] = day - Calendar.SUNDAY;
		}
		return zeroBased;
	}

	/**
	 * The Calendar.DAY_OF_WEEK value of a zero-based index.
	 */
	static int zeroBasedToWeekDay(int zeroBased) {
		// No range check; getWeekDays passes only 0 to 6, e.g. 6 gives Calendar.SATURDAY (7).
		return zeroBased + Calendar.SUNDAY;
	}

}
