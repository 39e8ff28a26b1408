package melrotra.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes whole text files.
 */
public class FileSaver {

	/**
	 * Creates or overwrites the file with the content as UTF-8, adding nothing. Missing parent
	 * directories are created.
	 */
	public static void saveFile(String path, String content) throws IOException {
		final File file = new File(path);
		// The path is made absolute first because a bare name such as "a.xml" has no parent. Its
		// parent is then the working directory.
		final File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
		// Existing content is truncated, not appended to.
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

}
