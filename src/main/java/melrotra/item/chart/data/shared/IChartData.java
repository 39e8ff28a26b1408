package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;

/**
 * Базовые данные для диаграммы (математическая модель без интервалов)
 */
public interface IChartData extends Serializable {
	/**
	 * Matrices the chart reads; most implementations build a new array on each call.
	 */
	NameAndPackage[] getMatrices();
}
