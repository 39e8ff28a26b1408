package melrotra.item.chart.data.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.DateMatrix;
import melrotra.item.matrix.MatrixHelper;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;

/**
 * 
 * TimeItemByDates is an ITimeItem for TimeDataByMatrix objects for time line charts where the time is
 * defined by a DateMatrix
 * 
 *
 */
public class TimeItemByDates implements ITimeItem {
	/**
	 * log
	 */
	static Logger log = Logger.getLogger("chart");

	/**
	 * the date matrix
	 */
	private DateMatrix x = null;
	/**
	 * the values matrix
	 */
	private NumericMatrix y;
	/**
	 * the notifier
	 */
	private ChartDataNotifier notifier = new ChartDataNotifier();
	/**
	 * the name of the time series
	 */
	private String name;
	/**
	 * the axis data
	 */
	private AxisData axisData;
	/**
	 * the owner chart
	 */
	private ChartTime owner;

	/**
	 * constructor defining the 2 matrix x,y
	 * @param data the TimeDataByMatrix object which contains the 2 namePackage
	 * @param owner the chart whose namePackage is used when notifying changes
	 * @throws ChartException got :
	 * -if one of the matrix cannot be got from the project
	 * -if the x matrix is not a vertical vector
	 * -if the 2 matrix do not have the same size
	 */
	public TimeItemByDates(final TimeDataByMatrix data,final ChartTime owner) throws ChartException {
		this.owner=owner;
		this.name=data.getName();
		// --Getting matrix from namePackages
		try {
			Project project = owner.getProject();
			// The date matrix is checked before y is fetched, so a bad x fails without looking y
			// up.
			x=(DateMatrix)project.getMatrix(data.getXNamePackage());
			// --checking
			if(!MatrixHelper.isVector(x))throw new ChartException("The date matrix ("+x+") is not a vertical vector");
			y=(NumericMatrix)project.getMatrix(data.getYNamePackage());
			// Only x is tested for shape, and y is held to it by sameSize: a 12 row date column
			// needs a 12 row y. Both listeners go on only after these checks, so a rejected pair
			// is never observed.
			if(!MatrixHelper.sameSize(x, y))
				throw new ChartException("The x matrix ("+x+")"+
					"and the y matrix ("+ y+") have different size");
			// adding
			x.addListener(this);
			y.addListener(this);
		} catch (ProjectException e) {
			// A ProjectException is rethrown as a ChartException, so callers only handle
			// ChartException.
			throw new ChartException("Building a TimeItemByDates object with the data got",e);
		}
		
		// -- axis data
		this.axisData=data.getAxisData();

		
	}


	/**
	 * Synchronized like addListener and removeListener, so a notification never runs while those
	 * methods change this item's listeners.
	 */
	public synchronized void  matrixHasChanged(MatrixEvent event){
		// we notify that data have changed
		try {
			notifier.notify(new ChartDataEvent(owner.getNamePackage(),buildData()));
		} catch (ChartException e) {
			log.log(Level.SEVERE,
					"notifying that the time chart has changed because the matrix "
							+ event.getData().getNamePackage()
							+ " has changed, got", e);
		}
		
	}
	/**
	 * Undoes both registrations made in the constructor.
	 */
	public void destroy() throws ChartException{
		x.removeListener(this);
		y.removeListener(this);
	}
	/**
	 * Sends namePackages, not values. The name and axis data are those captured at construction.
	 */
	public ITimeData buildData() throws ChartException {
		return new TimeDataByMatrix(name,x.getNamePackage(),y.getNamePackage(),axisData);
	}
	public synchronized void addListener(IChartDataListener listener) {
		notifier.addListener(listener);
	}
	public synchronized void removeListener(IChartDataListener listener) {
		notifier.removeListener(listener);
	}
	public AxisData getAxisData(){return axisData;}


}
