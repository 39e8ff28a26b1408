/*
 * Turns remote items into text. buildNamePackageSequence joins one string per item with a
 * separator, taking each string from an IItemToText strategy; ItemToLink renders an HTML anchor
 * whose href is the item type and qualified name joined by a colon, and ItemToSimpleText renders
 * only the qualified name. Both turn a RemoteException into an inline error marker instead of
 * throwing.
 */
package melrotra.item.util;

import java.rmi.RemoteException;
import java.util.Collection;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;

public class NamePackageUtils {

	public static String buildNamePackageSequence(
			final Collection<? extends IRItem> collecReadItems,
			final char charSeparator, final IItemToText itemToText) {
		final StringBuilder stringBuilder = new StringBuilder();
		int numItems = 0;
		for (final IRItem readItem : collecReadItems) {
			// The separator precedes every item but the first, so three items give "x,y,z" and an
			// empty collection gives an empty string.
			if (numItems > 0) {
				stringBuilder.append(charSeparator);
			}
			stringBuilder.append(itemToText.toText(readItem));
			numItems++;
		}
		return stringBuilder.toString();
	}

	public static interface IItemToText {
		String toText(IRItem readItem);
	}

	public static class ItemToLink implements IItemToText {

		@Override
		public String toText(final IRItem readItem) {
			try {
				final String strNamePackage = readItem.getNamePackage()
						.toString();
				final StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("<a href=\"");
				stringBuilder.append(readItem.getItemType());
				stringBuilder.append(":");
				stringBuilder.append(strNamePackage);
				stringBuilder.append("\">");
				stringBuilder.append(strNamePackage);
				stringBuilder.append("</a>");
				return stringBuilder.toString();
			} catch (final RemoteException e) {
				return "<ERROR " + e.getMessage() + ">";
			}
		}

	}

	public static class ItemToSimpleText implements IItemToText {
		@Override
		public String toText(final IRItem readItem) {
			try {
				return readItem.getNamePackage().toString();
			} catch (final RemoteException e) {
				return "<ERROR " + e.getMessage() + ">";
			}
		}
	}

	public static NameAndPackage[] namePackageArrayFromCollection(
			final Collection<NameAndPackage> collecNamePackages) {
		// Sizing the array to the collection lets toArray fill it directly.
		return collecNamePackages
				.toArray(new NameAndPackage[collecNamePackages.size()]);
	}

}
