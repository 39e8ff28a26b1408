package melrotra.item.chart.specific;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.IChartItem;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.HighLowDataByMatrix;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixHelper;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ChartType;
import melrotra.item.type.MatrixType;

import net.jcip.annotations.GuardedBy;

/**
 * High-low chart: quote series (high, low, open, close and volume vectors) over time, given by a
 * date vector or by a time step. There is no chart item for these series: the chart keeps the live
 * matrices, so getData follows renames, but it sends no data events.
 */
public class HighLowChart extends ChartWithAxes {

	@GuardedBy("lockParams")
	private HighLowChartParams params;
	private Object lockParams = new Object();

	@GuardedBy("lockSeries")
	private Series[] series = new Series[0];
	private Object lockSeries = new Object();

	public HighLowChart(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.HIGHLOW;
	}

	public HighLowChartParams getParams() {
		synchronized (lockParams) {
			return params;
		}
	}

	public void setParams(HighLowChartParams params) {
		synchronized (lockParams) {
			this.params = params;
		}
	}

	/**
	 * Replaces all series, in order. The values are numeric vectors and the x of a series by matrix
	 * a date vector, all of the same size; the volume may be missing. If one series is rejected
	 * the old series stay.
	 */
	public void setData(HighLowDataAbstract[] data) throws ChartException {
		// Series hold no listeners, so a rejected series leaves nothing to destroy; the partial
		// array is simply dropped.
		Series[] built = new Series[data.length];
		for (int i = 0; i < data.length; i++)
			built[i] = new Series(data[i]);
		synchronized (lockSeries) {
			// Swapped only once every series is built, so a failure leaves the old series in
			// place.
			series = built;
		}
	}

	@Override
	public HighLowDataAbstract[] getData() throws ChartException {
		Series[] current;
		synchronized (lockSeries) {
			current = series;
		}
		// Built from a snapshot taken under the lock; the live names are read outside it.
		HighLowDataAbstract[] data = new HighLowDataAbstract[current.length];
		for (int i = 0; i < current.length; i++)
			data[i] = current[i].buildData();
		return data;
	}

	/**
	 * Always empty: no item listens on the quote matrices.
	 */
	@Override
	public IChartItem[] getItems() {
		return new IChartItem[0];
	}

	@Override
	public void removeAll() throws ChartException {
		synchronized (lockSeries) {
			series = new Series[0];
		}
	}

	/**
	 * The matrix of one role of a series, checked to be a vector of the given type.
	 */
	private Matrix getVector(NameAndPackage nap, MatrixType type, String role) throws ChartException {
		// The optional volume never reaches this check with a null name, because the caller skips
		// it.
		if (nap == null)
			throw new ChartException("The " + role + " matrix of the high low chart " + getNamePackage() + " is missing");
		Matrix matrix;
		try {
			matrix = getProject().getMatrix(nap);
		} catch (ProjectException e) {
			throw new ChartException("Getting the " + role + " matrix " + nap + " of the high low chart " + getNamePackage() + " got", e);
		}
		// The type is checked before the shape, so a wrong type is reported even for a matrix that
		// is also not a vector.
		if (matrix.getMatrixType() != type)
			throw new ChartException("The " + role + " matrix (" + matrix + ") is not of type " + type);
		if (!MatrixHelper.isVector(matrix))
			throw new ChartException("The " + role + " matrix (" + matrix + ") is not a vertical vector");
		return matrix;
	}

	/**
	 * One quote series with its live matrices.
	 */
	private class Series {
		private HighLowDataAbstract data;
		private Matrix x;
		private Matrix high;
		private Matrix low;
		private Matrix open;
		private Matrix close;
		private Matrix volume;

		Series(HighLowDataAbstract data) throws ChartException {
			this.data = data;
			if (data instanceof HighLowDataByMatrix) {
				// Only series by matrix have an x; for a series by step x stays null, which
				// buildData uses to tell the two apart.
				x = getVector(((HighLowDataByMatrix) data).getXNamePackage(), MatrixType.DATE, "x");
			} else if (!(data instanceof HighLowDataByStep)) {
				throw new ChartException("The high low chart " + getNamePackage() + " does not accept the data " + data);
			}
			high = getVector(data.getHighNamePackage(), MatrixType.NUMERIC, "high");
			low = getVector(data.getLowNamePackage(), MatrixType.NUMERIC, "low");
			open = getVector(data.getOpenNamePackage(), MatrixType.NUMERIC, "open");
			close = getVector(data.getCloseNamePackage(), MatrixType.NUMERIC, "close");
			// The volume is optional; when absent it stays null and is skipped by the size check.
			if (data.getVolumeNamePackage() != null)
				volume = getVector(data.getVolumeNamePackage(), MatrixType.NUMERIC, "volume");
			// Every vector present must match the size of high; e.g. a high of 30 rows with a
			// close of 29 rows is rejected.
			for (Matrix m : new Matrix[] { x, low, open, close, volume }) {
				if (m != null && !MatrixHelper.sameSize(high, m))
					throw new ChartException("The matrix (" + m + ") and the high matrix (" + high + ") of the series "
							+ data.getName() + " have different size");
			}
		}

		HighLowDataAbstract buildData() {
			NameAndPackage volumeNap = volume == null ? null : volume.getNamePackage();
			if (x != null)
				return new HighLowDataByMatrix(data.getName(), x.getNamePackage(), high.getNamePackage(),
						low.getNamePackage(), open.getNamePackage(), close.getNamePackage(), volumeNap,
						data.getItemType());
			// x is null only for a series by step, because the constructor rejects any other kind
			// of data.
			return new HighLowDataByStep(data.getName(), ((HighLowDataByStep) data).getStep(),
					high.getNamePackage(), low.getNamePackage(), open.getNamePackage(),
					close.getNamePackage(), volumeNap, data.getItemType());
		}
	}
}
