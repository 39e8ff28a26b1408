package melrotra.item.chart.data.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.INumericXYData;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.MatrixHelper;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.project.ProjectException;

/**
 * 
 * XYItemByStep is an INumericXYItem for NumericXYDataByStep objects
 * 
 *
 */
public class XYItemByStep implements INumericXYItem {
	/**
	 * log
	 */
	static Logger log = Logger.getLogger("chart");
	/**
	 * the values matrix
	 */
	private NumericMatrix y;
	/**
	 * the serie name
	 */
	private String name;
	/**
	 * the notifier
	 */
	private ChartDataNotifier notifier = new ChartDataNotifier();
	/**
	 * the axis data
	 */
	private AxisData axisData;
	/**
	 * the owner chart
	 */
	private ChartXY owner;
	/**
	 * the x values step
	 */
	private NumericStepInterval step;
	/**
	 * constructor defining the y matrix and the x step
	 * @param data to get the x step and the y matrix namePackage
	 * @param owner the chart whose namePackage is used when notifying changes
	 * @throws ChartException got :
	 * -if the values matrix cannot be got from the project
	 * -if the values matrix is not a vertical vector
	 */
	public XYItemByStep(final NumericXYDataByStep data,final ChartXY owner) throws ChartException {
		this.owner=owner;
		// --Getting matrix from namePackages
		try {
			// A ProjectException from the lookup is rethrown as a ChartException, so callers only
			// handle ChartException.
			y=(NumericMatrix)owner.getProject().getMatrix(data.getYNamePackage());
			// --checking
			if(!MatrixHelper.isVector(y))throw new ChartException("The y matrix ("+y+") is not a vertical vector");
			// Added only once y passed the vertical vector check. A rejected matrix never gets
			// this item as a listener.
			y.addListener(this);
			this.name=data.getName();
			// The step is stored once and returned unchanged by every buildData call. Only y is
			// observed.
			this.step=data.getStep();
		} catch (ProjectException e) {
			throw new ChartException("Building a XYItemByStep object got",e);
		}
		this.axisData=data.getAxisData();

	}

	/**
	 * The chart's namePackage is read at each notification. A ChartException is logged at SEVERE
	 * rather than thrown back to the matrix that fired the event.
	 */
	public void  matrixHasChanged(MatrixEvent event){
		// we notify that data have changed
		try {
			notifier.notify(new ChartDataEvent(owner.getNamePackage(),buildData()));
		} catch (ChartException e) {
			log.log(Level.SEVERE,
					"notifying that the xy chart has changed because the matrix "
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
	public INumericXYData buildData() throws ChartException {
		return new NumericXYDataByStep(name,step,y.getNamePackage(),axisData);
	}
	public void addListener(IChartDataListener listener) {
		notifier.addListener(listener);
	}
	public void removeListener(IChartDataListener listener) {
		notifier.removeListener(listener);
	}
	public AxisData getAxisData(){return axisData;}
	
}
