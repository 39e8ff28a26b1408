/*
 * Describes a time interval that starts at a timestamp and steps by stepQuantity counts of
 * stepUnit; none of the values are checked.
 */
package melrotra.item.chart.data;

import java.io.Serializable;
import java.sql.Timestamp;

import melrotra.item.type.PeriodUnit;

public class TimeStepInterval implements Serializable{
	private static final long serialVersionUID = -2469145433593280311L;
	
	private Timestamp from = null;
	private PeriodUnit stepUnit;
	private int stepQuantity;
	
	public TimeStepInterval(Timestamp from, PeriodUnit stepUnit, int stepQuantity) {
		// The Timestamp is stored by reference, so changing that object later also changes this
		// interval.
		this.from = from;
		this.stepUnit = stepUnit;
		this.stepQuantity = stepQuantity;
	}

	public Timestamp getFrom() {
		return from;
	}

	public PeriodUnit getStepUnit() {
		return stepUnit;
	}

	public int getStepQuantity() {
		return stepQuantity;
	}
	
}
