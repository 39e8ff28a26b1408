/*
 * Time-based XY series whose X positions come from a TimeStepInterval, so only the Y matrix is
 * referenced; name, step, Y and AxisData are assigned once in the constructor.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;

/**
 * Временные данные для диаграммы в плоскости - X задается внутренним шагом по времени и для Y не нужен диапазон
 */
public class TimeDataByStep implements ITimeData, IDataByTimeStep {
	private static final long serialVersionUID = -1577318431175988570L;
	private String name;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read Y without the
	 * getter.
	 */
	NameAndPackage y;
	private AxisData axisData;
	private TimeStepInterval step;

	public TimeDataByStep(String name, TimeStepInterval step, NameAndPackage y, AxisData axisData) throws ChartException {
		this.name = name;
		this.step = step;
		this.y = y;
		this.axisData = axisData;
	}

	public NameAndPackage getYNamePackage() {
		return y;
	}

	/**
	 * Only Y; the X positions come from getStep.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { y };
	}

	public String getName() {
		return name;
	}

	public AxisData getAxisData() {
		return axisData;
	}

	@Override
	public TimeStepInterval getStep() {
		return step;
	}
}
