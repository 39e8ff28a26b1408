/*
 * Checks that the day-period exclusion depends only on the time of day, with its start inclusive
 * and its end exclusive.
 */
package melrotra.item.timer;

import melrotra.util.TimestampUtil;
import melrotra.util.TimestampUtil.TimestampParseException;

import org.junit.Assert;
import org.junit.Test;

public class ExcludeDayPeriodTest {

    @Test
    public void testIsExcluded() throws TimestampParseException {
        ExcludeDayPeriod edp = new ExcludeDayPeriod(new TimeOfDay(11, 23, 12), new TimeOfDay(12, 12, 11));
        Assert.assertTrue(isExcluded(edp, "2008-01-04 11:24:15"));
        Assert.assertTrue(isExcluded(edp, "2008-01-04 12:05:15"));
        // Exactly the start time is excluded.
        Assert.assertTrue(isExcluded(edp, "2008-01-04 11:23:12"));
        Assert.assertFalse(isExcluded(edp, "2008-01-04 15:13:33"));
        // Exactly the end time is not excluded.
        Assert.assertFalse(isExcluded(edp, "2008-01-04 12:12:11"));
    }

    private boolean isExcluded(ExcludeDayPeriod edp, String sDate) throws TimestampParseException {
        return edp.isExcluded(TimestampUtil.fromPartialString(sDate));
    }
}
