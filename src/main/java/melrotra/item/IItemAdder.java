package melrotra.item;

import melrotra.util.XMLException;

/**
 * Receives the items read by a loader: first how many there are, then each one as XML.
 */
public interface IItemAdder {
	void addItem(NameAndPackage namePackage, String xml) throws XMLException;

	/**
	 * Told first, before any addItem call, how many items will follow.
	 */
	void itemsToAdd(int total);
}
