/*
 * Chart data whose X positions come from a numeric step interval.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.chart.data.NumericStepInterval;

public interface IDataByNumericStep extends IChartData {
	NumericStepInterval getStep();
}
