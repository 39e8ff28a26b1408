package melrotra.item.select;

import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;

/**
 * A source of items
 * 
 *
 */
public interface IItemsSource {

    /**
     * Returns the type of items in this source
     * 
     * @return the type of items in this source
     */
    ItemType getItemType();

    /**
     * Gets the available items
     * 
     * @return the available items
     * @throws ItemSourceException 
     *             if anything goes bad
     */
    IRItem[] getItems() throws ItemSourceException;

    /**
     * Sets the listener that will be notified of changes on the items
     * 
     * @param listener
     *            the listener that will be notified of changes on the items
     */
    void setChangedListener(IItemsSourceListener listener);
}
