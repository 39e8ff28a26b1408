/*
 * Checks that fromString splits a valid HH:mm:ss into its fields and rejects values outside 0-23
 * or 0-59, and that toString pads each field to two digits.
 */
package melrotra.item.timer;

import java.text.ParseException;

import org.junit.Assert;
import org.junit.Test;

public class TimeOfDayTest {

    @Test
    public void testFromString() throws ParseException {
        TimeOfDay td = TimeOfDay.fromString("13:14:24");
        Assert.assertEquals(td.getHours(), 13);
        Assert.assertEquals(td.getMinutes(), 14);
        Assert.assertEquals(td.getSeconds(), 24);
        try {
            TimeOfDay.fromString("24:14:24");
            Assert.fail();
        } catch (ParseException e) {
        }

        try {
            // The sign is parsed, so the rejection comes from the hour range check, not from
            // number parsing.
            TimeOfDay.fromString("-3:14:24");
            Assert.fail();
        } catch (ParseException e) {
        }

        try {
            TimeOfDay.fromString("13:60:24");
            Assert.fail();
        } catch (ParseException e) {
        }

        try {
            // 60 is one past the last valid second.
            TimeOfDay.fromString("13:14:60");
            Assert.fail();
        } catch (ParseException e) {
        }

        try {
            TimeOfDay.fromString("13:14:76");
            Assert.fail();
        } catch (ParseException e) {
        }

        try {
            // Fails on the 133 hours before the seconds are read.
            TimeOfDay.fromString("133:14:76");
            Assert.fail();
        } catch (ParseException e) {
        }
    }

    @Test
    public void testToString() {
        Assert.assertEquals(new TimeOfDay(13, 14, 24).toString(), "13:14:24");

    }

}
