/*
 * Describes one named timer: an initial delay, a repeat delay, a fixed-rate flag, and an ordered
 * list of parts such as scheduled or excluded lists.
 */
package melrotra.item.build.timer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;

public class TimerBuild implements Serializable{
	private static final long serialVersionUID = 4765187314526326678L;
	
	private NameAndPackage namePackage;
	/**
	 * Neither delay is checked for range or unit; both are stored exactly as passed in.
	 */
	private long initialDelay;
	private long delay;
	private boolean isFixedRate;
	
	private List<ITimerBuildPart> lstPart = new ArrayList<ITimerBuildPart>();
	
	public TimerBuild(NameAndPackage namePackage, long initialDelay, long delay, boolean isFixedRate) {
		this.namePackage = namePackage;
		this.initialDelay = initialDelay;
		this.delay = delay;
		this.isFixedRate = isFixedRate;
	}

	public void add(ITimerBuildPart part) {
		lstPart.add(part);
	}

	/**
	 * The live list is returned, so a caller can add or remove parts directly and bypass add.
	 */
	public List<ITimerBuildPart> getParts() {
		return lstPart;
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public long getInitialDelay() {
		return initialDelay;
	}

	public long getDelay() {
		return delay;
	}

	public boolean isFixedRate() {
		return isFixedRate;
	}
}
