package melrotra.file;

import melrotra.item.IItemAdder;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.type.ItemType;

/**
 * Reads the items of one type of a project and hands them to an adder: first their number, then
 * each one. A failure on one item is sent as a message to the notifier and the others still load.
 */
public interface IProjectLoader {

	/**
	 * Throws nothing for a bad item; such failures reach the caller only through the notifier.
	 */
	void loadItems(String rootDir, ItemType type, ProjectNotifier notifier, IItemAdder adder);
}
