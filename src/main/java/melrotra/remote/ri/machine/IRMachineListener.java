package melrotra.remote.ri.machine;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.events.machine.MachineEvent;

/**
 * A client listener of the machine's template events.
 */
public interface IRMachineListener extends Remote {
	/**
	 * Across processes the event arrives as an RMI argument.
	 */
	void machineChanged(MachineEvent event) throws RemoteException;
}
