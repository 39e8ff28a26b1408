package melrotra.item.chart.data.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.chart.Chart3D;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.IntervalByStep;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.project.ProjectException;
import melrotra.item.type.MatrixType;

/**
 * Chart3DItem is the IChartItem of a 3D chart: one values matrix, whose columns and rows are placed
 * on the X and Y intervals.
 */
public class Chart3DItem implements IChartItem {
	static Logger log = Logger.getLogger("chart");

	private NumericMatrix matValues;
	private IntervalByStep xInterval;
	private IntervalByStep yInterval;
	private ChartDataNotifier notifier = new ChartDataNotifier();
	private Chart3D owner;

	/**
	 * @throws ChartException if the values matrix cannot be got from the project or is not numeric
	 */
	public Chart3DItem(final Chart3DData data, final Chart3D owner) throws ChartException {
		this.owner = owner;
		try {
			Matrix matrix = owner.getProject().getMatrix(data.getValuesNamePackage());
			// Checked before the cast, so a matrix of the wrong type gives a ChartException rather
			// than a ClassCastException.
			if (matrix.getMatrixType() != MatrixType.NUMERIC)
				throw new ChartException("The values matrix (" + matrix + ") is not numeric");
			matValues = (NumericMatrix) matrix;
		} catch (ProjectException e) {
			// Only the project lookup is wrapped; the ChartException from the type check passes
			// through as it is.
			throw new ChartException("Building a Chart3DItem object got", e);
		}
		this.xInterval = data.getXInterval();
		this.yInterval = data.getYInterval();
		// The listener goes on last, so any event sees a complete item.
		matValues.addListener(this);
	}

	/**
	 * A failure is logged at SEVERE, not thrown back to the matrix.
	 */
	public void matrixHasChanged(MatrixEvent event) {
		try {
			// The event carries data built at this moment, so listeners see the matrix's current
			// name.
			notifier.notify(new ChartDataEvent(owner.getNamePackage(), buildData()));
		} catch (ChartException e) {
			log.log(Level.SEVERE,
					"notifying that the 3D chart has changed because the matrix "
							+ event.getData().getNamePackage()
							+ " has changed, got", e);
		}
	}

	public void destroy() throws ChartException {
		// Must be called when the item is dropped, or the matrix keeps notifying it.
		matValues.removeListener(this);
	}

	/**
	 * The intervals are those captured at construction; the name is read from the matrix.
	 */
	public Chart3DData buildData() throws ChartException {
		return new Chart3DData(matValues.getNamePackage(), xInterval, yInterval);
	}

	public void addListener(IChartDataListener listener) {
		notifier.addListener(listener);
	}

	public void removeListener(IChartDataListener listener) {
		notifier.removeListener(listener);
	}
}
