/*
 * Builds an HTML-tagged text summary of a chart item, with its name and package, comment and chart
 * type on separate lines. A RemoteException from any of the remote chart calls is returned as an
 * error string instead of being thrown.
 */
package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.util.ExceptionUtil;

/**
 * Class for charts.
 * 
 */
public class ChartDescription implements IDescription {

	/**
	 * @param item
	 *            IRChart.
	 * @return the description for a chart.
	 */
	@Override
	public String getDescription(IRItem item) {
		try {
			// The cast is inside the try, but only RemoteException is caught, so a non-chart item
			// fails with ClassCastException out of this method.
			IRChart chart = (IRChart) item;
			final StringBuilder sb = new StringBuilder();
			sb.append("<b>Chart</b>: ").append(chart.getNamePackage());

			String comment = chart.getComment();
			// A null comment prints as an empty field, so the Comment label is still shown.
			sb.append("\n<b>Comment</b>: ").append(comment != null ? comment : "");
			sb.append("\n<b>Type</b>: ").append(chart.getChartType());
			return sb.toString();
		} catch (RemoteException re) {
			return "<b>ERROR</b>" + ExceptionUtil.flatException(re);
		}
	}
}
