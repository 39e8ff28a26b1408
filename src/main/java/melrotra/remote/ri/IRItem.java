/*
 * Every view can report its item type and its name with package, and each call may cross the
 * network.
 */
package melrotra.remote.ri;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;

/**
 * The client view of an item.
 */
public interface IRItem extends Remote {
	ItemType getItemType() throws RemoteException;

	NameAndPackage getNamePackage() throws RemoteException;
}
