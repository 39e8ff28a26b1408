package melrotra.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * Timestamp based functions (an incomplete set of date functions).
 * All the functions are static and most of them just aliases of basic methods of Calendar
 * and java.sql.Timestamp. The default time zone and locale of the calendar are used.
 */
public class TimestampUtil {
    /** Template used to complete a partial timestamp string. */
    private static final String timeStampText = "0000-00-00 00:00:00.000000000";

    public static final double millisecondsPerSecond = 1000;

    public static final double millisecondsPerMinute = 60 * millisecondsPerSecond;

    public static final double millisecondsPerHour = 60 * millisecondsPerMinute;

    /**
     * Creates a timestamp from a string starting with the first numbers, even if it is only
     * showing the year dash month dash day (YYYY-MM-DD) included. The string passed is fulfilled with zeros.
     * @param string
     * The string with the form YYYY-MM-DD hh:mm:ss.nnn
     * @throws TimestampParseException
     * The exception thrown if it cannot be parsed.
     */
    public static Timestamp fromPartialString(String string) throws TimestampParseException {
        String trimmed = string.trim();
        // 10 characters are the minimum; shorter strings would pass a bad date tail to
        // Timestamp.valueOf.
        if (trimmed.length() < "YYYY-MM-DD".length()) {
            throw new TimestampParseException("The date (" + string + ")" +
                    "must at least contain year, month and day (YYYY-MM-DD)");
        }
        try {
            // The template supplies the missing tail; e.g. "2009-01-02" gets "
            // 00:00:00.000000000". Input longer than the template throws
            // StringIndexOutOfBoundsException, not the parse exception.
            String completed = trimmed + TimestampUtil.timeStampText.substring(trimmed.length());
            return Timestamp.valueOf(completed);
        } catch (IllegalArgumentException e) {
            throw new TimestampParseException("Parsing the date " + string + " got " + e);
        }
    }

    public static Timestamp now() {
       return fromCalendar(Calendar.getInstance());
    }

    public static Timestamp today() {
       return TimestampUtil.cutAwayTime(TimestampUtil.now());
    }

     public static Timestamp tomorrow() {
         // Calendar arithmetic keeps the local midnight across daylight-saving changes, unlike
         // adding 24 hours of milliseconds.
         return TimestampUtil.add(today(), Calendar.DAY_OF_MONTH, 1);
     }

    public static Timestamp yesterday() {
        return TimestampUtil.add(today(), Calendar.DAY_OF_MONTH, -1);
    }

    public static Timestamp cutAwayTime(Timestamp time) {
        Calendar calendar = TimestampUtil.toCalendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Timestamp newTime = fromCalendar(calendar);
        // Milliseconds are not cleared on the calendar; setNanos(0) drops them along with any
        // sub-second part.
        newTime.setNanos(0);
        return newTime;
    }

    /**
     * Transforms a timestamp to a string where fractions of a second are not shown.
     * @param timestamp
     * The timestamp
     * @return
     * The string in a proper date format
     */
    public static String asStringTimestamp(Timestamp timestamp) throws IllegalArgumentException {
        String text = timestamp.toString();
        // Used only for its length, 19; the letters do not drive any formatting.
        String pattern = "YYYY-MM-DD HH:MM:SS";
        if (text.length() < pattern.length()) {
            throw new IllegalArgumentException("The string " + text + " cannot be converted in a date");
        }
        return text.substring(0, pattern.length());
    }

    /**
     * Transforms a timestamp to a string where only the date format is shown, without
     * the time.
     * @param timestamp
     * The timestamp
     * @return
     * The string in a proper date format
     */
    public static String asStringTimestampOnlyDate(Timestamp timestamp) throws IllegalArgumentException {
        String text = timestamp.toString();
        String pattern = "YYYY-MM-DD";
        if (text.length() < pattern.length()) {
            throw new IllegalArgumentException("The string " + text + " cannot be converted in a date");
        }
        return text.substring(0, pattern.length());
    }

    /** Use this with caution, the length of the timestamp string is not checked */
    public static String asStringTimestampUnsafe(Timestamp timestamp) throws IllegalArgumentException {
        // Timestamp.toString is always at least 21 characters, so the 19-character cut does not
        // fail in practice.
        return timestamp.toString().substring(0, "YYYY-MM-DD hh:mm:ss".length());
    }

    public static double getHours(Timestamp timestampIn, Timestamp timestampOut) {
        // Floating point keeps fractions; e.g. 15:44 to 21:14 is 19800000 ms, 5.5 hours. Negative
        // when out precedes in.
        return ((double)timestampOut.getTime() - (double)timestampIn.getTime()) / millisecondsPerHour;
    }

    public static Timestamp add(Timestamp date, int calendarField, int amount) {
        Calendar calendar = toCalendar(date);
        calendar.add(calendarField, amount);
        return TimestampUtil.fromCalendar(calendar);
    }

    public static Date toDate(Timestamp time) {
        return new Date(time.getTime());
    }

    public static Calendar toCalendar(Timestamp time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time.getTime()));
        return calendar;
    }

    public static Timestamp fromDate(Date date) {
        return new Timestamp(date.getTime());
    }

    public static Timestamp fromSqlDate(java.sql.Date date) {
        return new Timestamp(date.getTime());
    }

    public static Timestamp fromCalendar(Calendar calendar) {
        return new Timestamp(calendar.getTimeInMillis());
    }

    public static Timestamp addTime(Timestamp date, Date time) {
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(time);

        Calendar dateCalendar = toCalendar(date);
        // Only hour, minute and second of time are added; its date and milliseconds are ignored,
        // all read in the default time zone.
        dateCalendar.add(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        dateCalendar.add(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        dateCalendar.add(Calendar.SECOND, timeCalendar.get(Calendar.SECOND));

        return fromCalendar(dateCalendar);
    }

    public static boolean isWeekend(Timestamp date) {
        int day = toCalendar(date).get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            return true;
        }
        return false;
    }

    public static boolean beforeOrEqual(Timestamp timestampBefore, Timestamp timestampAfter) {
        // equals on Timestamp also compares nanos, so values with equal milliseconds but different
        // nanos are not equal.
        if (timestampBefore.before(timestampAfter) || timestampBefore.equals(timestampAfter)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean afterOrEqual(Timestamp timestampBefore, Timestamp timestampAfter) {
        return beforeOrEqual(timestampAfter, timestampBefore);
    }

    public static Timestamp set(Timestamp timestamp, int entry, int value) {
        Calendar calendar = toCalendar(timestamp);
        calendar.set(entry, value);
        return fromCalendar(calendar);
    }

    public static int get(Timestamp timestamp, int field) {
        return toCalendar(timestamp).get(field);
    }

    public static long getMilliseconds(Timestamp timestamp) {
        return toCalendar(timestamp).getTimeInMillis();
    }

    public static long getMillisecondsFromMidnight(Timestamp timestamp) {
        Calendar calendar = toCalendar(timestamp);
        // Computed from the local wall-clock fields, so it ignores daylight-saving jumps within
        // the day.
        return (long) (calendar.get(Calendar.HOUR_OF_DAY) * millisecondsPerHour
                + calendar.get(Calendar.MINUTE) * millisecondsPerMinute
                + calendar.get(Calendar.SECOND) * millisecondsPerSecond
                + calendar.get(Calendar.MILLISECOND));
    }

    public static Timestamp fromParts(int year, int month, int date, int hourOfDay, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // month is zero-based as in Calendar, so January is 0.
        c.set(year, month, date, hourOfDay, minute, second);
        // Calendar.set leaves milliseconds from the current time, so they are cleared to make
        // results repeatable.
        c.set(Calendar.MILLISECOND, 0);
        return fromCalendar(c);
    }

    public static class TimestampParseException extends Exception {
        private static final long serialVersionUID = 1975313202668192502L;
        public TimestampParseException(String message, Throwable cause) {
            super(message, cause);
        }
        public TimestampParseException(String message) {
            super(message);
        }
    }
}
