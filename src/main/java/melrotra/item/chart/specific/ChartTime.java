/*
 * Holds the series of a time chart as an array of time items, replaced whole under lockItems.
 * setData builds one item per data entry, choosing the item class from the data's class, and only
 * then swaps the array in. getData and getItems work on a cloned snapshot, so buildData never runs
 * while the lock is held.
 */
package melrotra.item.chart.specific;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.ITimeItem;
import melrotra.item.chart.data.internal.TimeItemByDates;
import melrotra.item.chart.data.internal.TimeItemByStep;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

import net.jcip.annotations.GuardedBy;

/**
 * Time chart: series with time X, given by a date matrix or by a time step.
 */
public class ChartTime extends ChartWithAxes {

	@GuardedBy("lockItems")
	private ITimeItem[] items = new ITimeItem[0];
	private Object lockItems = new Object();

	public ChartTime(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.TIME;
	}

	/**
	 * Replaces all series, in order; the old items are destroyed. If one series cannot be built,
	 * the items already made are destroyed and the old series stay.
	 */
	public void setData(ITimeData[] data) throws ChartException {
		ITimeItem[] built = new ITimeItem[data.length];
		try {
			for (int i = 0; i < data.length; i++) {
				// The data class picks the item: a date matrix gives TimeItemByDates and a step
				// gives TimeItemByStep; any other ITimeData, or a null entry, fails the whole
				// call.
				if (data[i] instanceof TimeDataByMatrix) {
					built[i] = new TimeItemByDates((TimeDataByMatrix) data[i], this);
				} else if (data[i] instanceof TimeDataByStep) {
					built[i] = new TimeItemByStep((TimeDataByStep) data[i], this);
				} else {
					throw new ChartException("The time chart " + getNamePackage() + " does not accept the data " + data[i]);
				}
			}
		} catch (ChartException e) {
			destroyItems(built);
			throw e;
		} catch (ClassCastException e) {
			// A ClassCastException raised while building gets the same cleanup and is rethrown as
			// the result of wrongMatrixType.
			destroyItems(built);
			throw wrongMatrixType(e);
		}
		ITimeItem[] old;
		// Readers see either the whole old array or the whole new one; the old items are destroyed
		// only after the lock is released.
		synchronized (lockItems) {
			old = items;
			items = built;
		}
		destroyItems(old);
	}

	@Override
	public ITimeData[] getData() throws ChartException {
		ITimeItem[] items = getItems();
		ITimeData[] data = new ITimeData[items.length];
		for (int i = 0; i < items.length; i++)
			data[i] = items[i].buildData();
		return data;
	}

	@Override
	public ITimeItem[] getItems() {
		synchronized (lockItems) {
			// The clone keeps callers from changing the chart's array, and a later setData leaves
			// a snapshot already taken unchanged.
			return items.clone();
		}
	}

	@Override
	public void removeAll() throws ChartException {
		ITimeItem[] old;
		synchronized (lockItems) {
			old = items;
			items = new ITimeItem[0];
		}
		destroyItems(old);
	}
}
