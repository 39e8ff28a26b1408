package melrotra.item.chart.data.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.chart.ChartDataNotifier;
import melrotra.item.events.chart.IChartDataListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.MatrixHelper;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.TextMatrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;

/**
 * 
 * PieItem is an IChartItem for PieData objects for pie charts
 * 
 *
 */
public class PieItem implements IChartItem {
	/**
	 * log
	 */
	static Logger log = Logger.getLogger("chart");

	/**
	 * the text matrix
	 */
	private TextMatrix matText = null;
	/**
	 * the values matrix
	 */
	private NumericMatrix matValues = null;
	/**
	 * the notifier
	 */
	private ChartDataNotifier notifier = new ChartDataNotifier();
	/**
	 * the owner Pie chart
	 */
	private PieChart owner;
	/**
	 * constructor
	 * @param data the PieData object which contains the namePackage of the 2 matrix
	 * @param owner the pie chart whose namePackage is used when notifying changes
	 * @throws ChartException got :
	 * - if the values matrix is not a vertical vector
	 * - if the 2 matrix do not have the same size
	 * - if the matrix cannot be got from the project
	 */
	public PieItem(final PieData data,final PieChart owner) throws ChartException {
		// Both matrices are looked up in the owner's project. A ProjectException from the lookup
		// is rethrown as a ChartException, so callers only handle ChartException.
		this.owner=owner;
		try {
			Project project = owner.getProject();
			matText=(TextMatrix)project.getMatrix(data.getTextsNamePackage());
			matValues=(NumericMatrix)project.getMatrix(data.getValuesNamePackage());
			// --checking
			if(!MatrixHelper.isVector(matValues))throw new ChartException("The values matrix ("+matValues+") is not a vertical vector");
			// Only the values matrix is tested for shape. The text matrix is held to it by
			// sameSize, so 6 values need 6 texts. Listeners are added only after both checks pass,
			// so a rejected pair is never observed by this item.
			if(!MatrixHelper.sameSize(matText, matValues))
				throw new ChartException("The col keys matrix ("+matText+")"+
					"and the values matrix ("+ matValues+") have different size");
			// adding
			matText.addListener(this);
			matValues.addListener(this);
		} catch (ProjectException e) {
			throw new ChartException("Building a PieItem object got",e);
		}
		

		
	}


	/**
	 * Called by either matrix. The owner's namePackage is read at each notification. A
	 * ChartException is logged at SEVERE rather than thrown back to the matrix that fired the
	 * event.
	 */
	public void  matrixHasChanged(MatrixEvent event){
		// we notify that data have changed
		try {
			notifier.notify(new ChartDataEvent(owner.getNamePackage(),buildData()));
		} catch (ChartException e) {
			log.log(Level.SEVERE,
					"notifying that the pie chart has changed because the matrix "
							+ event.getData().getNamePackage()
							+ " has changed, got", e);
		}
		
	}
	/**
	 * Undoes both registrations made in the constructor.
	 */
	public void destroy() throws ChartException{
		matText.removeListener(this);
		matValues.removeListener(this);
	}
	/**
	 * Carries the namePackages of the two matrices, not their values. A new PieData is made at
	 * each call.
	 */
	public PieData buildData() throws ChartException {
		return new PieData(matText.getNamePackage(),matValues.getNamePackage());
	}
	public void addListener(IChartDataListener listener) {
		notifier.addListener(listener);
	}
	public void removeListener(IChartDataListener listener) {
		notifier.removeListener(listener);
	}




}
