package melrotra.remote.ri.machine;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.template.IRTemplate;

/**
 * The client view of a machine: its templates and their events.
 */
public interface IRMachine extends Remote {
	/**
	 * A listener in another process needs exporting; RemoteItemHelp.exportObjectIfReallyRemote
	 * does it only for a stub machine.
	 */
	void addEventsListener(IRMachineListener listener) throws RemoteException;

	void removeEventsListener(IRMachineListener listener) throws RemoteException;

	/**
	 * Views of all the templates of the machine.
	 */
	IRItem[] getTemplatesAsItems() throws RemoteException;

	/**
	 * The view of a template, or null if the machine has no template of that name.
	 */
	IRTemplate getTemplate(NameAndPackage nap) throws RemoteException;
}
