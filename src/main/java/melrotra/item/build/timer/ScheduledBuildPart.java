/*
 * A timer build part that lists the named items to schedule.
 */
package melrotra.item.build.timer;

import java.util.Collections;
import java.util.List;

import melrotra.item.NameAndPackage;

public class ScheduledBuildPart implements ITimerBuildPart{
	private static final long serialVersionUID = -4591349676221077730L;
	
	private List<NameAndPackage> lstScheduled;
	
	public ScheduledBuildPart(List<NameAndPackage> lstScheduled) {
		this.lstScheduled = lstScheduled;
	}
	
	/**
	 * The view cannot be changed itself, but it wraps the caller's list from the constructor, so
	 * the caller's own changes still show through it.
	 */
	public List<NameAndPackage> getScheduled() {
		return Collections.unmodifiableList(lstScheduled);
	}
}
