package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.IntervalByStep;

/**
 * Математическая модель объемной диаграммы - одна толстая матрица (значения), ширина и высота которой определяется из интервалов по X и Y и шагу точек внутри каждого
 */
public class Chart3DData implements IChartData {
	private static final long serialVersionUID = 2786740717749118393L;
	private NameAndPackage matValues = null;
	private IntervalByStep xInterval;
	private IntervalByStep yInterval;

	/**
	 * Arguments are stored as given with no validation; the values matrix size is expected to
	 * follow from the X and Y intervals and their steps.
	 */
	public Chart3DData(NameAndPackage matValues, IntervalByStep xInterval, IntervalByStep yInterval) throws ChartException {
		this.xInterval = xInterval;
		this.yInterval = yInterval;
		this.matValues = matValues;
	}

	public NameAndPackage getValuesNamePackage() {
		return matValues;
	}

	/**
	 * Only the values matrix is listed; the intervals are not matrix references.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { matValues };
	}

	public IntervalByStep getXInterval() {
		return xInterval;
	}

	public IntervalByStep getYInterval() {
		return yInterval;
	}
}
