package melrotra.item;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.internal.IChartItem;
import melrotra.item.chart.data.shared.IChartData;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;

/**
 * A chart is data: matrix names and settings. Its items listen on the matrices and send chart
 * data events; nothing here draws.
 */
public abstract class Chart extends ProjectItem {

	/**
	 * Listeners told that the chart was rebuilt, so they read its items and settings again.
	 */
	private ChartDataNotifier structureNotifier = new ChartDataNotifier();

	public Chart(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ItemType getItemType() {
		// Every chart reports CHART here. The kind of chart comes from getChartType.
		return ItemType.CHART;
	}

	public abstract ChartType getChartType();

	/**
	 * Fresh data of every series, in series order.
	 */
	public abstract IChartData[] getData() throws ChartException;

	public abstract IChartItem[] getItems();

	/**
	 * Drops every series; the items are destroyed, so they stop listening.
	 */
	public abstract void removeAll() throws ChartException;

	public abstract boolean is3D();

	public void addStructureListener(IChartDataListener listener) {
		structureNotifier.addListener(listener);
	}

	public void removeStructureListener(IChartDataListener listener) {
		structureNotifier.removeListener(listener);
	}

	/**
	 * Tells the structure listeners that settings or series were rebuilt. The event has no data:
	 * the old items are gone, so listeners read getItems and getData again.
	 */
	public void notifyStructureChange() {
		// Only the chart's name travels with the event. A listener keeping items from before it
		// will hold destroyed ones.
		structureNotifier.notify(new ChartDataEvent(getNamePackage(), null));
	}

	/**
	 * Destroys the items, skipping null entries.
	 */
	protected static void destroyItems(IChartItem[] items) throws ChartException {
		// The array itself must not be null. Null entries are skipped so that a partly built item
		// array can still be destroyed.
		for (IChartItem item : items) {
			if (item != null)
				item.destroy();
		}
	}

	/**
	 * The items cast the matrices they look up, so a matrix of the wrong type shows as a
	 * ClassCastException; this turns it into a ChartException.
	 */
	protected ChartException wrongMatrixType(ClassCastException e) {
		// The ClassCastException is kept as the cause, so the failing cast stays in the trace.
		return new ChartException("A matrix of the chart " + getNamePackage() + " has the wrong type", e);
	}

	@Override
	public String toString() {
		return super.toString() + " " + getChartType();
	}
}
