/*
 * Tests buildNamePackageSequence with an in-memory IRItem stub and an inline IItemToText that
 * formats each item as its qualified name and type in angle brackets. The two items are joined by
 * commas, and the expected string shows NameAndPackage printing its package before its name.
 */
package melrotra.item.util;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;

import org.junit.Assert;
import org.junit.Test;

public class NamePackageUtilsTest {

	/**
	 * We build a sequence of text representations of read items separated by a
	 * comma, using an anonymous implementation of ItemToText interface
	 */

	@Test
	public void testBuildNamePackageSequence() {
		final List<IRItem> listReadItems = new ArrayList<IRItem>();
		listReadItems.add(new TestReadItem(new NameAndPackage("b", "a"),
				ItemType.MATRIX));
		listReadItems.add(new TestReadItem(new NameAndPackage("d", "c"),
				ItemType.FUNCTION));
		Assert.assertEquals(NamePackageUtils.buildNamePackageSequence(
				listReadItems, ',', new NamePackageUtils.IItemToText() {
					@Override
					public String toText(final IRItem readItem) {
						try {
							return "<" + readItem.getNamePackage() + ","
									+ readItem.getItemType() + ">";
						} catch (final RemoteException e) {
							return "<ERROR " + e.getMessage() + ">";
						}
					}
				}), "<a.b,MATRIX>,<c.d,FUNCTION>");
	}

	/**
	 * Returns its fields directly and never throws RemoteException, so the formatter's error
	 * branch is not exercised.
	 */
	private static final class TestReadItem implements IRItem {

		private NameAndPackage namePackage;
		private ItemType type;

		public TestReadItem(final NameAndPackage namePackage,
				final ItemType type) {
			super();
			this.namePackage = namePackage;
			this.type = type;
		}

		@Override
		public ItemType getItemType() {
			return type;
		}

		@Override
		public NameAndPackage getNamePackage() {
			return namePackage;
		}

	}
}
