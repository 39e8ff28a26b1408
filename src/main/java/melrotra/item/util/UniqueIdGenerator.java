package melrotra.item.util;

/**
 * Generates unique IDs
 */
public class UniqueIdGenerator {

	private int lastId = 0;

	/** @return the next ID available */
	public int nextId() {
		// IDs start at 1 and are unique only within one instance.
		lastId++;
		return lastId;
	}
}
