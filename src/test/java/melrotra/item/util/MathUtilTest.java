package melrotra.item.util;

import org.junit.Assert;
import org.junit.Test;

public class MathUtilTest {

	@Test
	public void testTranspose() {
		Assert.assertArrayEquals(MathUtil.transpose(new String[][] { { "a", "b", "c" } }),
				new String[][] { { "a" }, { "b" }, { "c" } });
		// The result has the input's type, so it is read as a String[][].
		Assert.assertEquals("b", MathUtil.transpose(new String[][] { { "a", "b" } })[1][0]);

		// Zero rows give zero rows back.
		Assert.assertArrayEquals(MathUtil.transpose(new String[0][0]), new String[0][0]);
	}

}
