package melrotra.remote.obj;

import melrotra.item.Chart;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.chart.IRChart;

/**
 * The view of one of the project's charts. It reads the chart on each call, so it follows
 * renames.
 */
public class RemoteChart implements IRChart {
	/**
	 * The chart is held, not copied, so every getter reads the live chart and a rename or comment
	 * change shows at once.
	 */
	private final Chart chart;

	public RemoteChart(Chart chart) {
		this.chart = chart;
	}

	@Override
	public ItemType getItemType() {
		// Fixed, since this view only ever wraps a chart.
		return ItemType.CHART;
	}

	@Override
	public NameAndPackage getNamePackage() {
		return chart.getNamePackage();
	}

	@Override
	public String getComment() {
		return chart.getComment();
	}

	@Override
	public ChartType getChartType() {
		return chart.getChartType();
	}

	/**
	 * The project's own chart.
	 */
	public Chart getChart() {
		return chart;
	}

	@Override
	public String toString() {
		return chart.toString();
	}
}
