package melrotra.item.chart.data.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.project.ProjectException;

/**
 * TimeItemByStep is an ITimeItem for TimeDataByStep objects for time line charts where the time is
 * defined by step
 * 
 *
 */
public class TimeItemByStep implements ITimeItem {
	/**
	 * log
	 */
	static Logger log = Logger.getLogger("chart");
	/**
	 * the values step
	 */
	private TimeStepInterval step;
	/**
	 * name of the serie
	 */
	private String name;
	/**
	 * the values matrix
	 */
	private NumericMatrix y;
	/**
	 * the axis data
	 */
	private AxisData axisData;
	/**
	 * the notifier
	 */
	private ChartDataNotifier notifier = new ChartDataNotifier();
	/**
	 * the owner Chart
	 */
	private ChartTime owner;
	/**
	 * constructor defining the y matrix and the time step
	 * @param data to get the step and the y matrix namePackage
	 * @param owner the chart whose namePackage is used when notifying changes
	 * @throws ChartException got if the values matrix cannot be got from the project
	 */
	public TimeItemByStep(final TimeDataByStep data,final ChartTime owner) throws ChartException {
		this.owner=owner;
		this.name=data.getName();
		// The step is stored once and sent back unchanged in every TimeDataByStep. Only y is
		// observed for changes.
		this.step=data.getStep();
		// --Getting matrix from namePackages
		try {
			// The listener is added right after the lookup. If the lookup throws, nothing is
			// registered on any matrix.
			y=(NumericMatrix)owner.getProject().getMatrix(data.getYNamePackage());
			y.addListener(this);
		} catch (ProjectException e) {
			throw new ChartException("Building a TimeItemByStep object from the data got ",e);
		}
		// Assigned after the listener is on y.
		this.axisData=data.getAxisData();
	}

	/**
	 * Synchronized with addListener and removeListener, so a notification never overlaps a change
	 * to this item's listeners. A failure is logged at SEVERE, not thrown to the matrix.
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
	 * Removes the only registration the constructor made.
	 */
	public void destroy() throws ChartException{
		y.removeListener(this);
	}
	/**
	 * Built from the stored name, step and axis data plus the current namePackage of y.
	 */
	public ITimeData buildData()throws ChartException {
		return new TimeDataByStep(name,step,y.getNamePackage(),axisData);
	}
	public synchronized void addListener(IChartDataListener listener) {
		notifier.addListener(listener);
	}
	public synchronized void removeListener(IChartDataListener listener) {
		notifier.removeListener(listener);
	}
	public AxisData getAxisData(){return axisData;}


}
