/*
 * Enumerates seven chart kinds, from pie and category to 3D surface.
 */
package melrotra.item.type;

public enum ChartType {
	PIE, CATEGORY, XY, TIME, HIGHLOW, LEGO3D, SURFACE3D;
}
