package melrotra.item.events.machine;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.OperationType;

/**
 * Sent when a template of the machine was added, deleted or updated.
 */
public class MachineEvent implements Serializable {

	private static final long serialVersionUID = -4521778013389516406L;

	private final OperationType operationType;
	private final NameAndPackage what;

	/**
	 * Both values are stored as given; neither is checked, so either may be null.
	 */
	public MachineEvent(OperationType operationType, NameAndPackage what) {
		this.operationType = operationType;
		this.what = what;
	}

	public OperationType getOperationType() {
		return operationType;
	}

	/**
	 * The template that changed
	 */
	public NameAndPackage getWhat() {
		return what;
	}

	@Override
	public String toString() {
		// This is the text the notifier logs when a listener throws on this event.
		return "MachineEvent[" + operationType + " " + what + "]";
	}
}
