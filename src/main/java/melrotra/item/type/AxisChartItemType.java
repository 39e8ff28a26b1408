/*
 * Enumerates seven chart item styles: line, bar, area and scattered variants, some 3D.
 */
package melrotra.item.type;

public enum AxisChartItemType {
	LINE, LINE3D, BAR, BAR3D, AREA, SCATTERED, SCATTEREDLINE;
}
