package melrotra.item.chart.data.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.MatrixHelper;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.project.ProjectException;

/**
 * SimpleItem is an IAxisItem for SimpleData objects
 * 
 *
 */
public class SimpleItem implements IAxisItem {
	/**
	 * log
	 */
	static Logger log = Logger.getLogger("chart");

	/**
	 * The name of the serie
	 */
	private String seriesName=null;
	/**
	 * the values matrix
	 */
	private NumericMatrix matValues = null;
	/**
	 * the axis data
	 */
	private AxisData axisData;
	/**
	 * the notifier
	 */
	private ChartDataNotifier notifier = new ChartDataNotifier();
	/**
	 * the owner chart
	 */
	private CategoryChart owner;
	/**
	 * constructor defining the values matrix
	 * @param data the SimpleData object which contains the series name,
	 * the namePackage of the values matrix and the axis data
	 * @param owner the chart whose namePackage is used when notifying changes
	 * @throws ChartException got if the values matrix cannot be got from the project
	 * or is not a vertical vector
	 */
	public SimpleItem(final SimpleData data,final CategoryChart owner) throws ChartException {
		this.owner=owner;
		this.seriesName=data.getSeriesName();
		// --Getting matrix from namePackages
		try {
			// A ProjectException is rethrown as a ChartException naming the series. No listener is
			// registered yet at that point, so a failed build leaves the matrix untouched.
			matValues=(NumericMatrix)owner.getProject().getMatrix(data.getValuesNamePackage());
		} catch (ProjectException e) {
			throw new ChartException("Building the SimpleItem "+seriesName+" got",e);
		}
		// --checking
		if(!MatrixHelper.isVector(matValues))throw new ChartException("The values matrix ("+matValues+") is not a vertical vector");
		// Reached only when the values matrix passed the vertical vector check. The listener is
		// added after every field is set, so any event sees a complete item.
		this.axisData=data.getAxisData();
		// adding
		matValues.addListener(this);
	}


	/**
	 * The chart's namePackage is read at each notification. A failure is logged at SEVERE and not
	 * thrown back to the matrix.
	 */
	public void  matrixHasChanged(MatrixEvent event){
		// we notify that data have changed
		try {
			notifier.notify(new ChartDataEvent(owner.getNamePackage(),buildData()));
		} catch (ChartException e) {
			log.log(Level.SEVERE,
					"notifying that the simple chart has changed because the matrix "
							+ event.getData().getNamePackage()
							+ " has changed, got", e);
		}
		
	}
	/**
	 * Removes the only registration the constructor made.
	 */
	public void destroy() throws ChartException{
		matValues.removeListener(this);
	}
	/**
	 * The series name and axis data are those captured at construction. The namePackage is read
	 * from the matrix at each call.
	 */
	public SimpleData buildData() throws ChartException  {
		return new SimpleData(seriesName,matValues.getNamePackage(),axisData);
	}
	public void addListener(IChartDataListener listener) {
		notifier.addListener(listener);
	}
	public void removeListener(IChartDataListener listener) {
		notifier.removeListener(listener);
	}


	public AxisData getAxisData(){return axisData;}

}
