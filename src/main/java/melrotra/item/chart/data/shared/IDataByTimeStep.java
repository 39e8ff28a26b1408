/*
 * Chart data whose X positions come from a time step interval.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.chart.data.TimeStepInterval;

public interface IDataByTimeStep extends IChartData {
	TimeStepInterval getStep();
}
