package melrotra.item;

import melrotra.item.type.ItemType;

/**
 * Anything stored under a NameAndPackage: templates and project items.
 */
public abstract class Item implements IReadItem {
	/**
	 * Volatile so a rename made on one thread is seen by readers on other threads without locking.
	 */
	private volatile NameAndPackage namePackage;

	public Item(NameAndPackage namePackage) {
		this.namePackage = namePackage;
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public abstract ItemType getItemType();

	/**
	 * Replaces the reference, so a caller still holding the old NameAndPackage keeps the old name.
	 */
	public void rename(NameAndPackage namePackage) {
		this.namePackage = namePackage;
	}

	@Override
	public String toString() {
		return getItemType() + " " + namePackage;
	}
}
