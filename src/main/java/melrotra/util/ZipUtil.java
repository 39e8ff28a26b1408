package melrotra.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Class with utility methods to ZIP/UNZIP contents
 * 
 */
public class ZipUtil {


	/**
	 * Unzips the ZIP file stream replicating the directory structure.
	 * @param unzippingDir Directory to unzip to (it may not exist)
	 * @param zipIn Stream to read ZIP file from
	 * @throws IOException If anything goes wrong creating directories or writing/reading from streams
	 * @throws FileNotFoundException If anything goes wrong creating directories or writing/reading from streams
	 */
	public static void unzip(String unzippingDir, ZipInputStream zipIn) throws IOException, FileNotFoundException {
		ZipEntry zipEntry;
		while ((zipEntry = zipIn.getNextEntry()) != null) {
			final String entryName = zipEntry.getName();
			// Entry names come from the archive and are joined to the target directory as is.
			final String entryRelativeName = unzippingDir + File.separatorChar + entryName;
			// entries must stay inside the unzipping directory
			final String canonicalDir = new File(unzippingDir).getCanonicalPath();
			// Canonical paths resolve ".." and links, so an entry such as "../x" maps outside and
			// is rejected below.
			final String canonicalEntry = new File(entryRelativeName).getCanonicalPath();
			// The separator suffix stops a sibling such as "/out2" from passing as inside "/out".
			if (!canonicalEntry.equals(canonicalDir) && !canonicalEntry.startsWith(canonicalDir + File.separator)) {
				throw new IOException("The entry " + entryName + " lies outside the directory " + unzippingDir);
			}
			if (zipEntry.isDirectory()) {
				final File dir = new File(entryRelativeName);
				if (!dir.exists() && !dir.mkdirs()) {
					throw new IOException("It was not possible to create the directory " + entryRelativeName);
				}
			}
			else {
				final File file = new File(entryRelativeName);
				// Parent directories are created as needed because entries may arrive without
				// their directory entries.
				final File dirWhereFileResides = file.getParentFile();
				if (!dirWhereFileResides.exists() && !dirWhereFileResides.mkdirs()) {
					throw new IOException("Impossible to create the directory " + dirWhereFileResides);
				}
				final OutputStream fileOut = new BufferedOutputStream(new FileOutputStream(file));
				try {
					// Copying reads zipIn only up to the end of the current entry, and the next
					// getNextEntry call moves on.
					IOUtil.copyInputStream(zipIn, fileOut);
				}
				finally {
					fileOut.close();
				}
			}
		}
	}

	/**
	 * Zips a directory recursively.
	 * @param fileOrDirectory	Directory recursively scanned to compress
	 * @param zipOut ZIP stream to write the contents to
	 * @throws IOException If anything goes wrong creating directories or writing/reading from streams
	 * @throws FileNotFoundException If anything goes wrong creating directories or writing/reading from streams 
	 */
	public static void zip(String fileOrDirectory, ZipOutputStream zipOut) throws IOException, FileNotFoundException {
		final File root = new File(fileOrDirectory);
		final String rootPath = root.getAbsolutePath();
		// Skips the root path plus one separator, so "/tmp/d/a/f" becomes "a/f"; a root already
		// ending in a separator skips nothing extra.
		final int indexInPathUntilFilename = rootPath.endsWith(File.separator) ? rootPath.length() : rootPath.length() + 1;
		ZipUtil.zipRecursive(zipOut, root, indexInPathUntilFilename);
	}


	/**
	 * Zips recursively the contents of a directory
	 * @param zipOut ZIP stream to write the contents to
	 * @param currentFile Directory currently added to the zip
	 * @param indexInPathUntilFilename Number of characters i the path to ignore (the length of the parent directory name)
	 * @throws IOException If anything goes wrong writing/reading from streams 
	 * @throws FileNotFoundException If anything goes wrong writing/reading from streams
 	 */
	private static void zipRecursive(ZipOutputStream zipOut, File currentFile, int indexInPathUntilFilename) throws IOException, FileNotFoundException {
		// listFiles returns null for a path that is not a readable directory, making the loop
		// throw.
		for (File childFile : currentFile.listFiles()) {
			if (!childFile.isDirectory()) {
				final String childRootPath = childFile.getAbsolutePath();
				// ZIP entry names use '/' whatever the platform separator is.
				final String childRelativePath = childRootPath.substring(indexInPathUntilFilename).replace(File.separatorChar, '/');
				zipOut.putNextEntry(new ZipEntry(childRelativePath));
				final InputStream fileIn = new BufferedInputStream(new FileInputStream(childFile));
				try {
					IOUtil.copyInputStream(fileIn, zipOut);	
				}
				finally {
					fileIn.close();
				}
			}
			else {
				// Only files get entries; empty directories therefore do not appear in the
				// archive.
				zipRecursive(zipOut, childFile, indexInPathUntilFilename);
			}
		}
	}

}
