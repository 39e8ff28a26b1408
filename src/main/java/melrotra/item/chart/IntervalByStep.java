/*
 * Pairs a start value with a step size; no check rejects a zero or negative step.
 */
package melrotra.item.chart;

import java.io.Serializable;

public class IntervalByStep implements Serializable{
	private static final long serialVersionUID = -8157495442673275241L;

	private double from;
	private double step;
	
	public IntervalByStep(double from, double step) {
		this.from = from;
		this.step = step;
	}

	public double getFrom() {
		return from;
	}

	public double getStep() {
		return step;
	}
	
}
