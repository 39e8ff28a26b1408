package melrotra.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IOUtil {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copies everything left in the input to the output. Neither stream is closed, so a
	 * ZipInputStream can go on to its next entry afterwards.
	 */
	public static void copyInputStream(InputStream in, OutputStream out) throws IOException {
		// A new buffer on each call, so concurrent copies do not share one.
		final byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		// Stops only at -1, the end of the stream.
		while ((len = in.read(buffer)) >= 0) {
			out.write(buffer, 0, len);
		}
	}

}
