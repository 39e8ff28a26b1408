/*
 * Checked exception for chart operations, with an optional cause.
 */
package melrotra.item.chart;

public class ChartException extends Exception{
	private static final long serialVersionUID = 3257844385499461173L;

	public ChartException(String msg) {
		super(msg);
	}
	
	public ChartException(String msg, Throwable t) {
		super(msg, t);
	}

}
