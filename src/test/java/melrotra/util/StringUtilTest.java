/*
 * Checks toSimpleCamelCase against expected results: first character upper-cased, the rest
 * lower-cased and the empty string left empty, including for ItemType values' string forms.
 */
package melrotra.util;

import melrotra.item.type.ItemType;

import org.junit.Assert;
import org.junit.Test;

public class StringUtilTest {

    @Test
    public void testToSimpleCamelCase() {
        Assert.assertEquals(StringUtil.toSimpleCamelCase(""), "");
        Assert.assertEquals(StringUtil.toSimpleCamelCase("a"), "A");
        Assert.assertEquals(StringUtil.toSimpleCamelCase("A"), "A");
        Assert.assertEquals(StringUtil.toSimpleCamelCase("abc"), "Abc");
        Assert.assertEquals(StringUtil.toSimpleCamelCase("ABC"), "Abc");
        Assert.assertEquals(StringUtil.toSimpleCamelCase(ItemType.MATRIX.toString()), "Matrix");
        Assert.assertEquals(StringUtil.toSimpleCamelCase(ItemType.CHART.toString()),  "Chart");
    }
}
