package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ITimeData;

/**
 * A series of a time chart: X is time.
 */
public interface ITimeItem extends IAxisItem {
	/**
	 * Narrows the return type so time charts get time data.
	 */
	ITimeData buildData() throws ChartException;
}
