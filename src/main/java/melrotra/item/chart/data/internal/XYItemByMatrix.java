package melrotra.item.chart.data.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.INumericXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.MatrixHelper;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;

/**
 * 
 * XYItemByMatrix is an INumericXYItem for NumericXYDataByMatrix objects
 * 
 *
 */
public class XYItemByMatrix implements INumericXYItem {
	/**
	 * log
	 */
	static Logger log = Logger.getLogger("chart");

	/**
	 * the x matrix
	 */
	private NumericMatrix x;
	/**
	 * the y matrix
	 */
	private NumericMatrix y;
	/**
	 * the name of the serie
	 */
	private String name;
	/**
	 * the axis data
	 */
	private AxisData axisData;
	/**
	 * the notifier
	 */
	private ChartDataNotifier notifier=new ChartDataNotifier();
	/**
	 * the owner chart
	 */
	private ChartXY owner;
	/**
	 * constructor defining the 2 matrix x,y
	 * @param data the NumericXYDataByMatrix object which contains the 2 namePackage
	 * @param owner the chart whose namePackage is used when notifying changes
	 * @throws ChartException got :
	 * -if one of the matrix cannot be got from the project
	 * -if the x matrix is not a vertical vector
	 * -if the 2 matrix do not have the same size
	 */
	public XYItemByMatrix(final NumericXYDataByMatrix data,final ChartXY owner) throws ChartException {
		this.owner=owner;
		// --Getting matrix from namePackages
		try {
			Project project = owner.getProject();
			// The x matrix is checked before y is fetched, so a bad x fails without looking y up.
			x=(NumericMatrix)project.getMatrix(data.getXNamePackage());
			// --checking
			if(!MatrixHelper.isVector(x))throw new ChartException("The x matrix ("+x+") is not a vertical vector");
			y=(NumericMatrix)project.getMatrix(data.getYNamePackage());
			// checking that those 2 have the same size
			if(!MatrixHelper.sameSize(x, y))
				throw new ChartException("The x matrix ("+x+")"+
					"and the y matrix ("+ y+") have different size");
			// The name is set and both listeners are added only once both checks passed, so a
			// rejected pair is never observed.
			name=data.getName();
			x.addListener(this);
			y.addListener(this);
		} catch (ProjectException e) {
			throw new ChartException("Building the a XYItemByMatrix object got",e);
		}
		// Set after the listeners are on x and y.
		this.axisData=data.getAxisData();
	}

	/**
	 * Synchronized with addListener and removeListener, so a notification never overlaps a change
	 * to this item's listeners. A ChartException is logged at SEVERE, not thrown back to the
	 * matrix.
	 */
	public synchronized void  matrixHasChanged(MatrixEvent event){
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
	 * Undoes both registrations made in the constructor.
	 */
	public void destroy() throws ChartException{
		x.removeListener(this);
		y.removeListener(this);
	}
	/**
	 * Sends the namePackages of x and y, not their values. A new object is made at each call.
	 */
	public INumericXYData buildData() throws ChartException {
		return new NumericXYDataByMatrix(name,x.getNamePackage(),y.getNamePackage(),axisData);
	}
	public synchronized void addListener(IChartDataListener listener) {
		notifier.addListener(listener);
	}
	public synchronized void removeListener(IChartDataListener listener) {
		notifier.removeListener(listener);
	}
	public AxisData getAxisData(){return axisData;}
}
