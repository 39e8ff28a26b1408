package melrotra.item.util;

import org.junit.Assert;
import org.junit.Test;

public class MathUtilTest {

	@Test
	public void testTranspose() {
		Assert.assertArrayEquals(MathUtil.transpose(new String[][] { { "a", "b", "c" } }),
				new String[][] { { "a" }, { "b" }, { "c" } });

		// Zero rows: transpose returns its input unchanged rather than a copy.
		Assert.assertArrayEquals(MathUtil.transpose(new String[0][0]), new String[0][0]);
	}

}
