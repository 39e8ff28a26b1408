package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;

/**
 * Descriptions of items, chosen by item type.
 * 
 */
public class ItemDescriptionPool {

	// indexed by ItemType ordinal
	private static IDescription[] arrDescription = new IDescription[] { //
	new MatrixDescription(), //
			new FunctionDescription(), //
			new PresentationDescription(), //
			new ChartDescription(), //
			new TimerDescription(),//
			new TemplateDescription()//
	};

	/**
	 * @param item
	 *            IRItem.
	 * @return an item description.
	 */
	public static String getDescription(IRItem item) {
		try {
			ItemType itemType = item.getItemType();
			// The array above must follow ItemType's declaration order. A constant added without
			// an entry throws ArrayIndexOutOfBoundsException here.
			return arrDescription[itemType.ordinal()].getDescription(item);
		} catch (RemoteException e) {
			// Only a failing type lookup is caught here. Each IDescription handles its own
			// failures.
			return "<ERROR: " + e.getMessage() + ">";
		}
	}

}
