/*
 * Chart data that exposes a single values matrix reference.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;

public interface IChart2DData extends IChartData {
	NameAndPackage getValuesNamePackage();
}
