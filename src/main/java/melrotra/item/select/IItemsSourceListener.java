package melrotra.item.select;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;

/**
 * An interface for classes implementing a listener for data sources
 * 
 *
 */
public interface IItemsSourceListener {

    /**
     * Notifies the listener that a new item has been added
     * 
     * @param newItem
     *            the new item added to the source
     */
    void add(IRItem newItem);

    /**
     * Notifies the listener that an item has been updated
     * 
     * @param updated
     *            the updated item
     */
    void update(IRItem updated);

    /**
     * Notifies the listener that an item has been removed
     * 
     * @param deleted
     *            the deleted item 
     */
    void remove(NameAndPackage deleted);

}
