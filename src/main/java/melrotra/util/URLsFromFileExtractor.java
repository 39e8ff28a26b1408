package melrotra.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import melrotra.file.FileReadException;

/**
 * Utility class that extracts the URLs to the files contained in the lines of a file.
 * If a line does not correspond to an existing file, but the directory plus the line points
 * to one, then the URL will correspond to the latter
 *
 */
public class URLsFromFileExtractor {

	/**
	 * Returns the URLs to the files contained in the lines of a file.
	 * If a line does not correspond to an existing file, but the directory plus the line points
	 * to one, then the URL will correspond to the latter.
	 * Only existing files are returned.
	 * @param 	dir					directory where relative filenames should be searched
	 * @param 	listFile			file containing the list of files
	 * @return 						the list of URL's from the file list.
	 * @throws FileReadException 	If any problem is detected when using auxiliary streams
	 */
	public static List<URL> urlsFromFile(String dir, File listFile) throws FileReadException {
		// Lines are processed in file order, so the returned URLs keep the order of the list file;
		// a path listed twice is added twice.
		List<URL> dirList = new ArrayList<URL>();
		BufferedReader ins = null;
		try {
			ins = new BufferedReader(new FileReader(listFile));
			String line = null;
			// An empty list file, or one holding only blank lines, yields an empty list rather
			// than an error.
			while ((line = ins.readLine()) != null) {
				String trimmed = line.trim();
				if (trimmed.length() > 0) {
					// The trimmed line is tried first as given, so an absolute path or one
					// relative to the working directory wins over the same name under dir.
					File file = new File(trimmed);//testing the path as given
					if (file.exists()) {
						addFileToDirectoryList(dirList, file);//the path as given exists
					}
					else {
						// Only reached when the path as given does not exist; with dir "lib" and
						// line "a.jar" this tries "lib/a.jar".
						file = new File(dir + "/" + trimmed);//tries relative to given directory
						if (file.exists()) {
							addFileToDirectoryList(dirList, file);
						}
						else {
							// A missing entry is reported and skipped, so one bad line does not
							// abort the whole list.
							System.err.println("The file " + line + " contained in the list " + listFile.getAbsolutePath() + " does not exist");
						}
					}				
				}
			}
		}
		catch (IOException ioe) {
			// A MalformedURLException from building a URL is an IOException, so it also ends up
			// here.
			throw new FileReadException("Reading the file " + listFile.getAbsolutePath() + " got:", ioe);
		}
		finally {
			if (ins != null) {
				try {
					ins.close();
				}
				catch (IOException ioe) {
					// An exception thrown here replaces any FileReadException already propagating
					// from the try block.
					throw new FileReadException("Closing the file reader for " + listFile.getAbsolutePath() + " got", ioe);
				}
			}
		}
		return dirList;
	}

	/**
	 * Adds the file provided to directory list.
	 * @param 	dirList				list to add the file to
	 * @param 	file				file whose URL is desired
	 * @throws MalformedURLException	If the URL could not be created 
	 */
	private static void addFileToDirectoryList(List<URL> dirList, File file) throws MalformedURLException {
		URL url = file.toURI().toURL();
		dirList.add(url);
	}

}
