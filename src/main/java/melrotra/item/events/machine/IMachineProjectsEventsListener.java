package melrotra.item.events.machine;

/**
 * Listener of the projects opened, created and closed in the machine.
 */
public interface IMachineProjectsEventsListener {
	/**
	 * Runs on the notifying thread; a RuntimeException thrown here is only logged.
	 */
	void machineProjectsChanged(MachineProjectEvent e);
}
