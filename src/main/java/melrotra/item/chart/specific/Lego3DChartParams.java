package melrotra.item.chart.specific;

import java.io.Serializable;

/**
 * Initial settings of a lego 3D chart's view: the width and depth of each bar as a fraction of its
 * grid cell (1 fills the cell).
 */
public class Lego3DChartParams implements Serializable {
	private static final long serialVersionUID = -5502961874319254417L;

	private double barWidth;
	private double barDepth;

	/**
	 * Not checked; e.g. 0.5 gives bars half as wide as the cell, and 1 fills it.
	 */
	public Lego3DChartParams(double barWidth, double barDepth) {
		this.barWidth = barWidth;
		this.barDepth = barDepth;
	}

	public double getBarWidth() {
		return barWidth;
	}

	public double getBarDepth() {
		return barDepth;
	}
}
