/*
 * Pairs each period unit, second to year, with a java.util.Calendar field constant read through
 * getCalendarUnit.
 */
package melrotra.item.type;

import java.util.Calendar;

public enum PeriodUnit {
	/**
	 * DAY maps to DAY_OF_MONTH and WEEK to WEEK_OF_YEAR.
	 */
	SECOND(Calendar.SECOND), MINUTE(Calendar.MINUTE), HOUR(Calendar.HOUR), DAY(
			Calendar.DAY_OF_MONTH), WEEK(Calendar.WEEK_OF_YEAR), MONTH(
			Calendar.MONTH), YEAR(Calendar.YEAR);

	private final int calendarUnit;

	private PeriodUnit(final int calendarUnit) {
		this.calendarUnit = calendarUnit;
	}

	public int getCalendarUnit() {
		return calendarUnit;
	}

}
