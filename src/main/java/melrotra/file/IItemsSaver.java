package melrotra.file;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;

/**
 * Writes items and the project file under a root directory. The root directory "." stands for the
 * machine's own directory, where the templates live.
 */
public interface IItemsSaver {

	/**
	 * Creates or overwrites the item.
	 */
	void saveItem(String rootDir, ItemType type, NameAndPackage nap, String xml) throws FileWriteException;

	/**
	 * Removing an item that was never saved is not an error.
	 */
	void removeItem(String rootDir, ItemType type, NameAndPackage nap) throws FileWriteException;

	/**
	 * Moves the stored item, leaving its contents as they are.
	 */
	void renameItem(String rootDir, ItemType type, NameAndPackage oldNap, NameAndPackage newNap) throws FileWriteException;

	/**
	 * Creates the project directory and writes the project file in it.
	 */
	void saveNewProject(String rootDir, String projectXml) throws FileWriteException;

	/**
	 * Overwrites the project file written by saveNewProject.
	 */
	void updateProject(String rootDir, String projectXml) throws FileWriteException;
}
