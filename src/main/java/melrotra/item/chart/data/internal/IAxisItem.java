package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.IHasAxis;
import melrotra.item.chart.data.shared.IAxisData;

/**
 * A series drawn against an axis of a chart with axes.
 */
public interface IAxisItem extends IChartItem, IHasAxis {
	/**
	 * Narrows the return type to the axis form of the data.
	 */
	IAxisData buildData() throws ChartException;
}
