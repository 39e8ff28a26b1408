package melrotra.item.util;

import java.lang.reflect.Array;

public class MathUtil {

	/**
	 * @param a
	 *            (r x c)
	 * @return t (c x r)
	 */
	public static <T> T[][] transpose(T[][] a) {
		final int r = a.length;
		// An empty outer array is returned itself, not a new array.
		if (r == 0) {
			return a;
		}
		// Width comes from row 0; a shorter later row throws ArrayIndexOutOfBoundsException.
		final int c = a[0].length;
		@SuppressWarnings("unchecked")
		final T[][] t = (T[][]) Array.newInstance(a.getClass().getComponentType().getComponentType(), c, r);
		for (int i = 0; i < r; i++) {
			for (int j = 0; j < c; j++) {
				t[j][i] = a[i][j];
			}
		}
		return t;
	}

}
