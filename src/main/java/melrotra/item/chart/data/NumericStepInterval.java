/*
 * Holds a start value and a step on the X axis; for example, start 0 and step 2.5 print as
 * startX:0.0 stepX:2.5.
 */
package melrotra.item.chart.data;

import java.io.Serializable;

public class NumericStepInterval implements Serializable{
	private static final long serialVersionUID = -8089467208505326790L;

	private double startX;
	private double stepX;
	
	public NumericStepInterval(double startX, double stepX) {
		this.startX = startX;
		this.stepX = stepX;
	}
	
	public double getStartX() {
		return startX;
	}

	public double getStepX() {
		return stepX;
	}

	public String toString() {
		return new StringBuilder("startX:").append(startX).append(" stepX:").append(stepX).toString();
	}
}
