/*
 * Walks one full week, Monday 2008-09-08 to Sunday 2008-09-14, checking that only the listed
 * weekdays are excluded.
 */
package melrotra.item.timer;

import java.util.Calendar;

import melrotra.util.TimestampUtil;
import melrotra.util.TimestampUtil.TimestampParseException;

import org.junit.Assert;
import org.junit.Test;

public class ExcludeWeekDaysTest {

    @Test
    public void testIsExcluded() throws TimestampParseException {
        // Calendar.DAY_OF_WEEK values, matched against the weekday of each timestamp.
        ExcludeWeekDays ewd = new ExcludeWeekDays(new int[] { Calendar.TUESDAY, Calendar.FRIDAY });
        // 2008-09-09 is the Tuesday and 2008-09-12 the Friday; the other five days must pass.
        Assert.assertTrue(isExcluded(ewd, "2008-09-09"));
        Assert.assertTrue(isExcluded(ewd, "2008-09-12"));
        Assert.assertFalse(isExcluded(ewd, "2008-09-08"));
        Assert.assertFalse(isExcluded(ewd, "2008-09-10"));
        Assert.assertFalse(isExcluded(ewd, "2008-09-11"));
        Assert.assertFalse(isExcluded(ewd, "2008-09-13"));
        Assert.assertFalse(isExcluded(ewd, "2008-09-14"));
    }

    private boolean isExcluded(ExcludeWeekDays ewd, String sDate) throws TimestampParseException {
        return ewd.isExcluded(TimestampUtil.fromPartialString(sDate));
    }

}
