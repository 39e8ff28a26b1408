/*
 * Time-based XY series where both X and Y come from matrix references, with a series name and
 * AxisData stored unchanged; getMatrices returns X then Y, matching NumericXYDataByMatrix so both
 * can be handled alike.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;

/**
 * Временные данные для диаграммы в плоскости - X и Y задаются пользователем
 */
public class TimeDataByMatrix implements ITimeData, IDataByXMatrix {
	private static final long serialVersionUID = -2167050138580824192L;
	private NameAndPackage x;
	private NameAndPackage y;
	private String name;
	private AxisData axisData;

	public TimeDataByMatrix(String name, NameAndPackage x, NameAndPackage y,
			AxisData axisData) throws ChartException {
		this.name = name;
		this.x = x;
		this.y = y;
		this.axisData = axisData;
	}


	public NameAndPackage getXNamePackage() {
		return x;
	}

	public NameAndPackage getYNamePackage() {
		return y;
	}

	/**
	 * Two entries, X then Y; either is null if it was passed as null.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { x, y };
	}

	public String getName() {
		return name;
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
