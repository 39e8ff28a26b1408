package melrotra.test;

import java.util.Arrays;

import org.junit.Assert;

/**
 * Assertions on arrays and matrices, failing with both values in the message.
 */
public class JUnitMatrices {

	/**
	 * Same length and equal elements (equals, null allowed).
	 */
	public static void assertEquals(Object[] expected, Object[] actual) {
		// Two null arrays count as equal; a null and a non-null array do not.
		if (!Arrays.equals(expected, actual)) {
			Assert.fail("expected " + Arrays.toString(expected) + " but was " + Arrays.toString(actual));
		}
	}

	/**
	 * Same shape and exactly equal cells.
	 */
	public static void assertEquals(double[][] expected, double[][] actual) {
		// Doubles are compared like Double.equals, so NaN equals NaN but 0.0 differs from -0.0.
		if (!Arrays.deepEquals(expected, actual)) {
			Assert.fail("expected " + Arrays.deepToString(expected) + " but was " + Arrays.deepToString(actual));
		}
	}

}
