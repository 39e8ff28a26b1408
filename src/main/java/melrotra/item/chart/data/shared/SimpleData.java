package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;

/**
 * Численная математическая модель одной серии для диаграммы в плоскости - возрастающая нумерация и матрица Y, данные по X берется как [1:colCount]
 */
public class SimpleData implements IChart2DData, IAxisData {
	private static final long serialVersionUID = -394298711368977313L;
	private String seriesName = null;
	private NameAndPackage matValues = null;
	private AxisData axisData;
	public SimpleData(String seriesName, NameAndPackage matValues, AxisData axisData)
			throws ChartException {
		this.seriesName = seriesName;
		this.matValues = matValues;
		this.axisData = axisData;
	}

	public NameAndPackage getValuesNamePackage() {
		return matValues;
	}

	public String getSeriesName() {
		return seriesName;
	}

	/**
	 * Only the values matrix is listed, because X is the sequence 1..colCount and needs no matrix.
	 * For example, 4 columns give X = 1, 2, 3, 4.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { matValues };
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
