/*
 * Numeric XY series in which both X and Y come from matrix references; it carries a series name
 * and AxisData for axis settings, and getMatrices lists X before Y.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;

/**
 * Численная математическая модель одной серии для диаграммы в плоскости - числовая X и матрица Y
 */
public class NumericXYDataByMatrix implements INumericXYData, IDataByXMatrix {
	private static final long serialVersionUID = -6272144693562122683L;
	private NameAndPackage x;
	private NameAndPackage y;
	private String name;
	private AxisData axisData;

	public NumericXYDataByMatrix(String name, NameAndPackage x, NameAndPackage y, AxisData axisData) throws ChartException {
		this.name = name;
		this.x = x;
		this.y = y;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public NameAndPackage getXNamePackage() {
		return x;
	}

	public NameAndPackage getYNamePackage() {
		return y;
	}

	/**
	 * Two entries, X at index 0 and Y at index 1; the step-based variant returns only Y.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { x, y };
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
