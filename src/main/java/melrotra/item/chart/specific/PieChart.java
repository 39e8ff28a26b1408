/*
 * Keeps at most one pie item and its view parameters, each behind its own lock. setData builds the
 * new item outside the lock, swaps it in, then destroys the old one. getData and getItems turn the
 * single item into an array of zero or one entries.
 */
package melrotra.item.chart.specific;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.Chart2D;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.internal.PieItem;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

import net.jcip.annotations.GuardedBy;

/**
 * Pie chart: one series, a text vector of slice names and a numeric vector of values.
 */
public class PieChart extends Chart2D {

	@GuardedBy("lockParams")
	private PieChartParams params;
	private Object lockParams = new Object();

	@GuardedBy("lockItem")
	private PieItem item;
	private Object lockItem = new Object();

	public PieChart(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.PIE;
	}

	public PieChartParams getParams() {
		synchronized (lockParams) {
			return params;
		}
	}

	public void setParams(PieChartParams params) {
		synchronized (lockParams) {
			this.params = params;
		}
	}

	/**
	 * Replaces the series; the old item is destroyed. If the new item cannot be built, the old one
	 * stays.
	 */
	public void setData(PieData data) throws ChartException {
		PieItem built;
		try {
			// Building first means a failure, whether a ChartException or a ClassCastException
			// passed through wrongMatrixType, leaves the current item in place.
			built = new PieItem(data, this);
		} catch (ClassCastException e) {
			throw wrongMatrixType(e);
		}
		PieItem old;
		synchronized (lockItem) {
			old = item;
			item = built;
		}
		// Null on the first call or after removeAll, so there is nothing to destroy then.
		if (old != null)
			old.destroy();
	}

	@Override
	public PieData[] getData() throws ChartException {
		// Read once through getItem, so the null check and buildData use the same item even if
		// setData runs meanwhile.
		PieItem item = getItem();
		if (item != null)
			return new PieData[] { item.buildData() };
		return new PieData[0];
	}

	@Override
	public PieItem[] getItems() {
		PieItem item = getItem();
		if (item != null)
			return new PieItem[] { item };
		return new PieItem[0];
	}

	@Override
	public void removeAll() throws ChartException {
		PieItem old;
		synchronized (lockItem) {
			old = item;
			item = null;
		}
		if (old != null)
			old.destroy();
	}

	private PieItem getItem() {
		synchronized (lockItem) {
			return item;
		}
	}
}
