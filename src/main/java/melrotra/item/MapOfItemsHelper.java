/*
 * Collects the distinct packages used by a group of items, adding each dotted package together
 * with every leading prefix of it.
 */
package melrotra.item;

import java.util.HashSet;
import java.util.Set;

import melrotra.util.StringJoin;

public class MapOfItemsHelper {
	/**
	 * A HashSet removes duplicates, so the order of the returned array is unspecified. For
	 * example, items in "a.b" and "a" give "a" and "a.b" once each.
	 */
	public static String[] extractPackages(Iterable<? extends Item> itemList) {
		Set<String> setPackages = new HashSet<String>(); 
		for (Item item : itemList) {
			String pack = item.getNamePackage().getPackage();
			// A package without a dot, the empty package included, goes in whole.
			if (pack.contains(".")) {
				addPackageAndParts(setPackages, pack);
			} else {
				setPackages.add(pack);
			}
		}
		
		return setPackages.toArray(new String[setPackages.size()]);
	}

	private static void addPackageAndParts(Set<String> setPackages, String pack) {
		String[] arrToken = pack.split("\\.");
		StringJoin join = new StringJoin('.');
		// Each pass appends the next token, so "a.b.c" adds "a", then "a.b", then "a.b.c".
		for (String token : arrToken) {
			join.add(token);
			setPackages.add(join.toString());
		}
	}
}
