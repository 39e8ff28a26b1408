/*
 * Maps an item's type and NameAndPackage to a file path, and writes, deletes or moves that file.
 * Each IOException is wrapped in a FileWriteException naming the item and file. itemFile, typeDir
 * and resolve are package-level statics, so ItemsFileLoader builds the same paths when reading
 * back. All writes go through FileSaver, which creates missing parent directories.
 */
package melrotra.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.util.StringUtil;

/**
 * Saves each item as one XML file, &lt;rootDir&gt;/&lt;Type&gt;/&lt;package.name&gt;.xml, and the project
 * as &lt;rootDir&gt;/project.mxp. The root directory "." is the machine directory.
 */
public class ItemsFileSaver implements IItemsSaver {

	private static final String PROJECT_FILE = "project.mxp";

	private String machineDir;

	public ItemsFileSaver(String machineDir) {
		this.machineDir = machineDir;
	}

	/**
	 * The file of an item, the same one ItemsFileLoader reads back.
	 */
	static File itemFile(String dir, ItemType type, NameAndPackage nap) {
		// The file name is NameAndPackage.toString plus ".xml", inside the directory named after
		// the type.
		return new File(typeDir(dir, type), nap.toString() + ".xml");
	}

	static File typeDir(String dir, ItemType type) {
		// The type directory name is the type's text passed through StringUtil.toSimpleCamelCase.
		// Renaming an ItemType constant therefore moves where its items are looked for.
		return new File(dir, StringUtil.toSimpleCamelCase(type.toString()));
	}

	static String resolve(String rootDir, String machineDir) {
		// Only the exact string "." means the machine directory. Any other root, relative or not,
		// is used as given.
		return ".".equals(rootDir) ? machineDir : rootDir;
	}

	@Override
	public void saveItem(String rootDir, ItemType type, NameAndPackage nap, String xml) throws FileWriteException {
		File file = itemFile(resolve(rootDir, machineDir), type, nap);
		try {
			FileSaver.saveFile(file.getPath(), xml);
		} catch (IOException e) {
			throw new FileWriteException("Saving the " + type + " " + nap + " in " + file + " got", e);
		}
	}

	@Override
	public void removeItem(String rootDir, ItemType type, NameAndPackage nap) throws FileWriteException {
		File file = itemFile(resolve(rootDir, machineDir), type, nap);
		try {
			// deleteIfExists turns removing a never-saved item into a no-op instead of an error.
			Files.deleteIfExists(file.toPath());
		} catch (IOException e) {
			throw new FileWriteException("Removing the " + type + " " + nap + " file " + file + " got", e);
		}
	}

	@Override
	public void renameItem(String rootDir, ItemType type, NameAndPackage oldNap, NameAndPackage newNap) throws FileWriteException {
		String dir = resolve(rootDir, machineDir);
		File from = itemFile(dir, type, oldNap);
		File to = itemFile(dir, type, newNap);
		try {
			// REPLACE_EXISTING overwrites any file already stored under the new name. A missing
			// source file raises NoSuchFileException, which is reported as a FileWriteException.
			Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new FileWriteException("Renaming the " + type + " file " + from + " to " + to + " got", e);
		}
	}

	@Override
	public void saveNewProject(String rootDir, String projectXml) throws FileWriteException {
		// FileSaver creates the missing project directory.
		updateProject(rootDir, projectXml);
	}

	@Override
	public void updateProject(String rootDir, String projectXml) throws FileWriteException {
		// The project path is rootDir and project.mxp joined with "/".
		String path = rootDir + "/" + PROJECT_FILE;
		try {
			FileSaver.saveFile(path, projectXml);
		} catch (IOException e) {
			throw new FileWriteException("Saving the project file " + path + " got", e);
		}
	}
}
