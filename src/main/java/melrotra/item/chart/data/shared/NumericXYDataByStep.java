/*
 * Numeric XY series whose X positions come from a NumericStepInterval, so only the Y matrix is
 * referenced; name, step and AxisData are stored as given.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;

/**
 * Численная математическая модель одной серии для диаграммы в плоскости - числовая X и часть матрицы Y (определяемая step)
 */
public class NumericXYDataByStep implements INumericXYData, IDataByNumericStep {
	private static final long serialVersionUID = 2721769052364503427L;
	private NumericStepInterval step;
	private NameAndPackage y;
	private String name;
	private AxisData axisData;

	public NumericXYDataByStep(String name, NumericStepInterval step, NameAndPackage y, AxisData axisData) throws ChartException {
		this.name = name;
		this.step = step;
		this.y = y;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public NameAndPackage getYNamePackage() {
		return y;
	}

	/**
	 * A single entry, the Y reference; the step is not a matrix, so code that loads matrices gets
	 * no X source here and must read getStep instead.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { y };
	}

	@Override
	public NumericStepInterval getStep() {
		return step;
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
