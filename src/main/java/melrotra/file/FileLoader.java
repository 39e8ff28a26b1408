package melrotra.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads whole text files.
 */
public class FileLoader {

	/**
	 * Returns the text of the file exactly as written, read as UTF-8 like {@link FileSaver}
	 * writes it.
	 */
	public static String loadFile(String path) throws IOException {
		// Nothing is stripped or converted: a byte order mark and line endings stay in the text.
		// Bytes that are not valid UTF-8 become replacement characters instead of raising an
		// error.
		final byte[] content = Files.readAllBytes(Paths.get(path));
		return new String(content, StandardCharsets.UTF_8);
	}

}
