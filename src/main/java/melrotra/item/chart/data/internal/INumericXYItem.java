package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.INumericXYData;

/**
 * A series of an XY chart: X is numeric.
 */
public interface INumericXYItem extends IAxisItem {
	/**
	 * Narrows the return type so XY charts get numeric XY data.
	 */
	INumericXYData buildData() throws ChartException;
}
