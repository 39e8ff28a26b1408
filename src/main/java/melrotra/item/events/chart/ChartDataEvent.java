package melrotra.item.events.chart;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.shared.IChartData;

/**
 * Sent when the data of a chart changed: the chart and its new data.
 */
public class ChartDataEvent implements Serializable {

	private static final long serialVersionUID = 3390125781146473590L;

	private final NameAndPackage namePackage;
	private final IChartData data;

	/**
	 * Both values are stored as given, with no null check. The data object is shared with the
	 * sender, not copied.
	 */
	public ChartDataEvent(NameAndPackage chart, IChartData data) {
		this.namePackage = chart;
		this.data = data;
	}

	/**
	 * The chart whose data changed
	 */
	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public IChartData getData() {
		return data;
	}

	@Override
	public String toString() {
		// Leaves the data out, so only the chart shows in log lines.
		return "ChartDataEvent[" + namePackage + "]";
	}
}
