/*
 * Checks both directions of the conversion between a time string in the default format and
 * milliseconds after midnight.
 */
package melrotra.item.timer;

import java.text.ParseException;

import melrotra.item.matrix.format.DefaultMatrixFormat;
import melrotra.util.TimestampUtil;

import org.junit.Assert;
import org.junit.Test;

public class TimeConversionTest  {

    /**
     * 7 h x 3600 s x 1000 ms.
     */
    private static final int SEVEN_O_CLOCK = 25200000;

    @Test
    public void testMsFromString() throws ParseException {
        DefaultMatrixFormat matrixFormat = DefaultMatrixFormat.getInstance();
        Assert.assertEquals(TimeConversion.msFromString("00:00:01", matrixFormat), 1000);
        Assert.assertEquals(TimeConversion.msFromString("07:00:00", matrixFormat), SEVEN_O_CLOCK);
        // Cross-checks against a timestamp built from parts at 07:00:00, read through the same
        // midnight-offset helper.
        Assert.assertEquals(TimeConversion.msFromString("07:00:00", matrixFormat), TimestampUtil
                .getMillisecondsFromMidnight(TimestampUtil.fromParts(1970, 1, 1, 7, 0, 0)));
    }

    @Test
    public void testMsToString() {
        // The expected strings show that the default time pattern prints two-digit hours, minutes
        // and seconds.
        Assert.assertEquals(TimeConversion.msToString(1000L, DefaultMatrixFormat.getInstance()), "00:00:01");
        Assert.assertEquals(TimeConversion.msToString(SEVEN_O_CLOCK, DefaultMatrixFormat.getInstance()),
                "07:00:00");
    }

}
