package melrotra.item;

import melrotra.item.type.ItemType;

/**
 * Read access shared by every item and by the data copied out of it.
 */
public interface IReadItem {
	/**
	 * The name and package under which the item is stored.
	 */
	NameAndPackage getNamePackage();

	ItemType getItemType();
}
