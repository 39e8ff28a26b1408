/*
 * A chart's view adds its comment and chart type to the common item calls.
 */
package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.type.ChartType;
import melrotra.remote.ri.IRProjectItem;

/**
 * The client view of a chart.
 */
public interface IRChart extends IRProjectItem {
	String getComment() throws RemoteException;

	ChartType getChartType() throws RemoteException;
}
