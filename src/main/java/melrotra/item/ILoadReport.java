package melrotra.item;

import melrotra.item.type.ItemType;

/**
 * Follows the loading of a project: how many items of a type are to load, and each one loaded.
 */
public interface ILoadReport {
	void toLoad(ItemType type, int count);

	/**
	 * Called once per loaded item of the type announced by toLoad.
	 */
	void loaded(ItemType type);
}
