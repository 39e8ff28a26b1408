package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.IChartData;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.IMatrixListener;

/**
 * One series of a chart: it listens on its matrices and sends a ChartDataEvent with fresh data
 * to its own listeners when one of them changes.
 */
public interface IChartItem extends IMatrixListener {
	/**
	 * The series as names of the live matrices, so renames are followed.
	 */
	IChartData buildData() throws ChartException;

	/**
	 * Stops listening on the matrices.
	 */
	void destroy() throws ChartException;

	/**
	 * A listener gets a ChartDataEvent with fresh data whenever a watched matrix changes.
	 */
	void addListener(IChartDataListener listener);

	void removeListener(IChartDataListener listener);
}
