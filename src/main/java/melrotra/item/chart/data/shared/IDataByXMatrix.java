/*
 * Supplies an X matrix reference; unlike the step interfaces, it does not extend IChartData.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;

public interface IDataByXMatrix {
	NameAndPackage getXNamePackage();
}
