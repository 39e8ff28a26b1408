/*
 * Checks static array joining, including that an empty array gives an empty string and that
 * Integer items are joined by their toString.
 */
package melrotra.util;

import org.junit.Assert;
import org.junit.Test;

public class StringJoinTest {

    @Test
    public void testJoinTArrayChar() {
        Assert.assertEquals(StringJoin.join(new String[]{"a", "b", "c"}, ','), "a,b,c");
        Assert.assertEquals(StringJoin.join(new Integer[]{1, 2, 3}, ','), "1,2,3");
        Assert.assertEquals(StringJoin.join(new String[]{}, ','), "");
        Assert.assertEquals(StringJoin.join(new Integer[]{1, 2}, '.'), "1.2");
    }
}
