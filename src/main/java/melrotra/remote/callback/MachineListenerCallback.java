package melrotra.remote.callback;

import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.MachineEvent;
import melrotra.remote.ri.machine.IRMachineListener;

/**
 * A client's machine listener as the machine sees it. An in-process machine registers the
 * internal listener itself (getInternal); a remote one calls this callback, which passes the
 * events on.
 */
public class MachineListenerCallback implements IRMachineListener {
	/**
	 * The same listener for the callback's whole life. A remote machine's events reach it only
	 * through machineChanged.
	 */
	private final IMachineListener internal;

	public MachineListenerCallback(IMachineListener internal) {
		this.internal = internal;
	}

	/**
	 * Always the same listener, so that removing it works.
	 */
	public IMachineListener getInternal() {
		return internal;
	}

	@Override
	public void machineChanged(MachineEvent event) {
		// The event is passed on unchanged, on the calling thread.
		internal.machineChanged(event);
	}
}
