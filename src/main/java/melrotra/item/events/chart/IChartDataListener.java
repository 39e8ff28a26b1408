package melrotra.item.events.chart;

/**
 * Listener of the data changes of a chart.
 */
public interface IChartDataListener {
	/**
	 * Runs on the notifying thread; a RuntimeException thrown here is only logged.
	 */
	void chartDataChanged(ChartDataEvent e);
}
