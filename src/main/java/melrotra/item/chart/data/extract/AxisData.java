package melrotra.item.chart.data.extract;

import java.io.Serializable;

import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.AxisShared;

/**
 * The axis settings of one series: the name of the axis it is drawn against (series with the same
 * axis name share that axis), whether that named axis is the domain or the range axis, and how the
 * series is drawn. Any of them may be null.
 */
public class AxisData implements Serializable {
	/**
	 * Must stay as it is for saved axis data to keep deserializing.
	 */
	private static final long serialVersionUID = -1985622837713466412L;

	private String axisName;
	private AxisShared shared;
	private AxisChartItemType itemType;

	/**
	 * Nothing is checked here; all three are stored as given, nulls included.
	 */
	public AxisData(String axisName, AxisShared shared, AxisChartItemType itemType) {
		this.axisName = axisName;
		this.shared = shared;
		this.itemType = itemType;
	}

	public String getAxisName() {
		return axisName;
	}

	public AxisShared getShared() {
		return shared;
	}

	public AxisChartItemType getItemType() {
		return itemType;
	}
}
