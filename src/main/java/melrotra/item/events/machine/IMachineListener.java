package melrotra.item.events.machine;

/**
 * Listener of the template changes of the machine.
 */
public interface IMachineListener {
	/**
	 * Runs on the notifying thread; a RuntimeException thrown here is only logged.
	 */
	void machineChanged(MachineEvent e);
}
