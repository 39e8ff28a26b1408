package melrotra.test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Temporary directories for tests.
 */
public class MockFile {

	/**
	 * Creates a new empty directory under the system temporary directory; it is deleted when the
	 * test run ends.
	 */
	public static File createTempDirectory() throws IOException {
		final File dir = Files.createTempDirectory("melrotra-test").toFile();
		// Deleting at exit, not after each test, lets a test read its files back for the whole
		// run.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				deleteDirectoryTree(dir);
			}
		});
		return dir;
	}

	/**
	 * Deletes a directory with all it holds (the whole tree). A missing directory is no error.
	 * @throws IllegalStateException if something cannot be deleted
	 */
	public static void deleteDirectoryTree(File dir) {
		final File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Links are deleted, not followed.
				if (child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
					deleteDirectoryTree(child);
				} else if (!child.delete()) {
					throw new IllegalStateException("Deleting the file " + child + " failed");
				}
			}
		}
		// A missing directory lists as null and fails exists(), so nothing is done and nothing is
		// thrown.
		if (dir.exists() && !dir.delete()) {
			throw new IllegalStateException("Deleting the directory " + dir + " failed");
		}
	}

}
