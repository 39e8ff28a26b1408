/*
 * Zips a temporary directory holding two files into memory, deletes it, unzips the archive to the
 * same path and compares the file contents.
 */
package melrotra.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.test.MockFile;

import org.junit.Assert;
import org.junit.Test;

/**
 * Class testing the {@link ZipUtil} class.
 * 
 */
public class ZipUtilTest {
	
	/**
	 * Tests the {@link ZipUtil#unzip(String, java.util.zip.ZipInputStream)} and {@link ZipUtil#zip(String, java.util.zip.ZipOutputStream)} methods.
	 * @throws IOException	never
	 */
	@Test
	public void testUnzip() throws IOException {
		final File dirToZip = MockFile.createTempDirectory();
		final String absDirToZip = dirToZip.getAbsolutePath();
		final String file1ZippedUnzipped = "test content file1";
		final String filename1 = absDirToZip + "/file1";
		FileSaver.saveFile(filename1, file1ZippedUnzipped);
		final String file2ZippedUnzipped = "test content file2";
		final String filename2 = absDirToZip + "/file2";
		FileSaver.saveFile(filename2, file2ZippedUnzipped);
		final ByteArrayOutputStream zipOutBuf = new ByteArrayOutputStream();
		final ZipOutputStream zipOut = new ZipOutputStream(zipOutBuf);
		// Entry names are relative to the directory, here file1 and file2, because zip skips the
		// directory path plus one separator.
		ZipUtil.zip(absDirToZip, zipOut);
		// Closing finishes the archive before its bytes are taken.
		zipOut.close();
		final byte[] zippedFiles = zipOutBuf.toByteArray();
		// With the originals deleted, the files read below can only come from the unzip.
		MockFile.deleteDirectoryTree(dirToZip);
		final ByteArrayInputStream zipFiles = new ByteArrayInputStream(zippedFiles);
		final ZipInputStream zipIn = new ZipInputStream(zipFiles);
		// The target directory is gone; unzip recreates it as the parent of each file entry.
		ZipUtil.unzip(absDirToZip, zipIn);
		zipIn.close();		
		Assert.assertEquals(file1ZippedUnzipped, FileLoader.loadFile(filename1));
		Assert.assertEquals(file2ZippedUnzipped, FileLoader.loadFile(filename2));
		MockFile.deleteDirectoryTree(dirToZip);
	}

}
