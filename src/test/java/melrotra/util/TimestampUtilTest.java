/*
 * Checks TimestampUtil's date arithmetic and comparisons, building each timestamp with
 * fromPartialString, which pads the text with its template's zeros, so a date alone means
 * midnight.
 */
package melrotra.util;

import java.sql.Timestamp;

import org.junit.Assert;
import org.junit.Test;

public class TimestampUtilTest {

    @Test
    public void testCutAwayTime() throws TimestampUtil.TimestampParseException {
        // The expected "2009-01-02" is padded to 00:00:00.000000000, which cutAwayTime must
        // produce from 21:14:34 by zeroing hours, minutes and seconds and then the nanoseconds.
        Assert.assertEquals(TimestampUtil.cutAwayTime(TimestampUtil.fromPartialString("2009-01-02 21:14:34")),
                     TimestampUtil.fromPartialString("2009-01-02"));
    }

    @Test
    public void testGetHours() throws TimestampUtil.TimestampParseException {
        // From 15:44 to 21:14 is 330 minutes, that is 19,800,000 ms divided by 3,600,000 ms per
        // hour, giving 5.5.
        Assert.assertEquals(TimestampUtil.getHours(
                TimestampUtil.fromPartialString("2009-01-02 15:44:00"), TimestampUtil.fromPartialString("2009-01-02 21:14:00")),
                5.5, 0.000001d);
    }

    @Test
    public void testIsWeekend() throws TimestampUtil.TimestampParseException {
        // The first date is expected to fall on Saturday or Sunday in the default calendar, and
        // the second on a weekday.
        Assert.assertTrue(TimestampUtil.isWeekend(TimestampUtil.fromPartialString("2009-03-28")));
        Assert.assertFalse(TimestampUtil.isWeekend(TimestampUtil.fromPartialString("2009-03-30")));
    }

    @Test
    public void testBeforeOrEqual() throws TimestampUtil.TimestampParseException {
        Timestamp early = TimestampUtil.fromPartialString("2009-01-02 15:44:00");
        Timestamp late = TimestampUtil.fromPartialString("2009-01-02 21:14:00");
        // A separate object with the same value, so the equal case goes through Timestamp.equals
        // rather than identity.
        Timestamp earlyCopy = TimestampUtil.fromPartialString("2009-01-02 15:44:00");
        Assert.assertTrue(TimestampUtil.beforeOrEqual(early, late));
        Assert.assertTrue(TimestampUtil.beforeOrEqual(early, earlyCopy));
        Assert.assertFalse(TimestampUtil.beforeOrEqual(late, earlyCopy));
    }

    @Test
    public void testAfterOrEqual() throws TimestampUtil.TimestampParseException {
        Timestamp early = TimestampUtil.fromPartialString("2009-01-02 15:44:00");
        Timestamp late = TimestampUtil.fromPartialString("2009-01-02 21:14:00");
        Timestamp earlyCopy = TimestampUtil.fromPartialString("2009-01-02 15:44:00");
        // afterOrEqual swaps its arguments into beforeOrEqual, so these cases mirror the ones
        // above.
        Assert.assertTrue(TimestampUtil.afterOrEqual(late, early));
        Assert.assertTrue(TimestampUtil.afterOrEqual(early, earlyCopy));
        Assert.assertFalse(TimestampUtil.afterOrEqual(earlyCopy, late));
    }
}
