/*
 * A timer build part that carries a list of exclusions; the caller's list is stored and returned
 * as is, so a change made through either reference shows in both.
 */
package melrotra.item.build.timer;

import java.util.List;

import melrotra.item.timer.IExclude;

public class ExcludedBuildPart implements ITimerBuildPart{
	private static final long serialVersionUID = -2782658253540857578L;
	
	private List<IExclude> lstExcluded;
	
	public ExcludedBuildPart(List<IExclude> lstExcluded) {
		this.lstExcluded = lstExcluded;
	}
	
	public List<IExclude> getExcluded() {
		return lstExcluded;
	}
}
