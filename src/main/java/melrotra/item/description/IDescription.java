package melrotra.item.description;

import melrotra.remote.ri.IRItem;

/**
 * Handles creation of descriptions for different types of objects.
 * 
 */
public interface IDescription {
	/**
	 * Returns one item's text, using <b> tags and \n line breaks.
	 */
	public String getDescription(IRItem item);
}
