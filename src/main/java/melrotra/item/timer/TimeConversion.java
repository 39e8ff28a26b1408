package melrotra.item.timer;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.util.TimestampUtil;

/**
 * Used to convert between a time string and its representation as a number
 * ms from midnight
 *
 */
public class TimeConversion  {

    /**
     * Only the time-of-day part of the parsed value counts. The result is milliseconds after
     * midnight, e.g. 07:00:00 gives 25200000.
     */
    public static long msFromString(String sTime, IMatrixFormat matrixFormat) throws ParseException {
        SimpleDateFormat timeInputFormat = matrixFormat.getTimeFormat();
        Date date = timeInputFormat.parse(sTime);
        Timestamp dtTime = TimestampUtil.fromDate(date);
        return TimestampUtil.getMillisecondsFromMidnight(dtTime);
    }

    public static String msToString(long nMs, IMatrixFormat matrixFormat) {
        final Timestamp dtStart = TimestampUtil.today();
        // Set on today's wall clock, as msFromString reads it, so a daylight-saving change today
        // does not shift it. The cast to int is exact for any value under one day (86400000 ms).
        final Calendar calendar = TimestampUtil.toCalendar(dtStart);
        calendar.set(Calendar.MILLISECOND, (int) nMs);
        final Timestamp dtTime = TimestampUtil.fromCalendar(calendar);
        SimpleDateFormat timeInputFormat = matrixFormat.getTimeFormat();
        Date date = TimestampUtil.toDate(dtTime);
        return timeInputFormat.format(date);
    }

}
