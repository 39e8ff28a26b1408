/*
 * Two styles for a high-low chart item: high-low or candlestick.
 */
package melrotra.item.type;

public enum HighLowChartItemType {
	HIGHLOW, CANDLESTICK;
}
