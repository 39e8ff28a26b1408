package melrotra.item.timer;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.util.TimestampUtil;

/**
 * Used to convert between a time string and it's representation as a number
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
        long nMs = TimestampUtil.getMillisecondsFromMidnight(dtTime);
        return nMs;
    }

    public static String msToString(long nMs, IMatrixFormat matrixFormat) {
        final Timestamp dtStart = TimestampUtil.today();
        // The cast to int is exact for any value under one day (86400000 ms).
        final Timestamp dtTime = TimestampUtil.add(dtStart, Calendar.MILLISECOND, (int) nMs);
        SimpleDateFormat timeInputFormat = matrixFormat.getTimeFormat();
        Date date = TimestampUtil.toDate(dtTime);
        return timeInputFormat.format(date);
    }

}
