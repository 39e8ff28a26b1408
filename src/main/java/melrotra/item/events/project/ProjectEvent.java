package melrotra.item.events.project;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;

/**
 * Sent when an item of a project was added, deleted, updated or renamed.
 * For RENAME, what is the old name and the new name package the new one; otherwise the new one is null.
 */
public class ProjectEvent implements Serializable {

	private static final long serialVersionUID = 1948260315573024658L;

	private final OperationType operationType;
	private final NameAndPackage what;
	private final ItemType itemType;
	private final NameAndPackage newNamePackage;

	/**
	 * Nothing here ties newNamePackage to RENAME. Callers must pass null for every other
	 * operation, or toString and getNewNamePackage will show a new name.
	 */
	public ProjectEvent(OperationType operationType, NameAndPackage what, ItemType itemType, NameAndPackage newNamePackage) {
		this.operationType = operationType;
		this.what = what;
		this.itemType = itemType;
		this.newNamePackage = newNamePackage;
	}

	public OperationType getOperationType() {
		return operationType;
	}

	/**
	 * The item that changed (the old name for RENAME)
	 */
	public NameAndPackage getWhat() {
		return what;
	}

	public ItemType getItemType() {
		return itemType;
	}

	/**
	 * The new name for RENAME, else null
	 */
	public NameAndPackage getNewNamePackage() {
		return newNamePackage;
	}

	@Override
	public String toString() {
		// The arrow and the new name appear only when newNamePackage is not null.
		return "ProjectEvent[" + operationType + " " + itemType + " " + what
				+ (newNamePackage == null ? "" : " -> " + newNamePackage) + "]";
	}
}
