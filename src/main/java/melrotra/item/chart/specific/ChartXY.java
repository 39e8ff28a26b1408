package melrotra.item.chart.specific;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.INumericXYItem;
import melrotra.item.chart.data.internal.XYItemByMatrix;
import melrotra.item.chart.data.internal.XYItemByStep;
import melrotra.item.chart.data.shared.INumericXYData;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

import net.jcip.annotations.GuardedBy;

/**
 * XY chart: series with numeric X, given by a matrix or by a step.
 */
public class ChartXY extends ChartWithAxes {

	@GuardedBy("lockItems")
	private INumericXYItem[] items = new INumericXYItem[0];
	private Object lockItems = new Object();

	public ChartXY(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.XY;
	}

	/**
	 * Replaces all series, in order; the old items are destroyed. Only numeric XY data is
	 * accepted (time data is not). If one series cannot be built, the items already made are
	 * destroyed and the old series stay.
	 */
	public void setData(IXYData[] data) throws ChartException {
		INumericXYItem[] built = new INumericXYItem[data.length];
		try {
			for (int i = 0; i < data.length; i++) {
				if (data[i] instanceof NumericXYDataByMatrix) {
					built[i] = new XYItemByMatrix((NumericXYDataByMatrix) data[i], this);
				} else if (data[i] instanceof NumericXYDataByStep) {
					built[i] = new XYItemByStep((NumericXYDataByStep) data[i], this);
				} else {
					// Time data and any other kind land here; thrown inside the try, so items
					// built before are destroyed.
					throw new ChartException("The xy chart " + getNamePackage() + " does not accept the data " + data[i]);
				}
			}
		} catch (ChartException e) {
			destroyItems(built);
			throw e;
		} catch (ClassCastException e) {
			destroyItems(built);
			throw wrongMatrixType(e);
		}
		INumericXYItem[] old;
		synchronized (lockItems) {
			old = items;
			items = built;
		}
		// Destroyed after the swap and outside the lock, so readers see either all old or all new
		// series.
		destroyItems(old);
	}

	@Override
	public INumericXYData[] getData() throws ChartException {
		INumericXYItem[] items = getItems();
		INumericXYData[] data = new INumericXYData[items.length];
		for (int i = 0; i < items.length; i++)
			data[i] = items[i].buildData();
		return data;
	}

	@Override
	public INumericXYItem[] getItems() {
		synchronized (lockItems) {
			// A copy, so callers cannot change the chart's array; the items themselves are shared.
			return items.clone();
		}
	}

	@Override
	public void removeAll() throws ChartException {
		INumericXYItem[] old;
		synchronized (lockItems) {
			old = items;
			items = new INumericXYItem[0];
		}
		destroyItems(old);
	}
}
