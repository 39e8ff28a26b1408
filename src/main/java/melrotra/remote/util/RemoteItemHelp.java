package melrotra.remote.util;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;

/**
 * Helpers for the client side of views and callbacks.
 */
public class RemoteItemHelp {
	private static Logger log = Logger.getLogger("remote");

	/**
	 * Exports the callback only when the peer it is given to is an RMI stub, i.e. lives in another
	 * process. An in-process peer (LocalProject, LocalMachine) calls the callback directly, so
	 * nothing is done.
	 */
	public static void exportObjectIfReallyRemote(Remote callback, Object peer) throws RemoteException {
		if (isStub(peer)) {
			// Port 0 lets RMI choose the port. Exporting an object already exported throws
			// ExportException, so call this once per callback.
			UnicastRemoteObject.exportObject(callback, 0);
		}
	}

	/**
	 * True for an RMI stub: a dynamic proxy calling through RMI, or an old-style stub class.
	 */
	private static boolean isStub(Object peer) {
		// A RemoteServer, such as a UnicastRemoteObject, is the exported object itself in this
		// process; other RemoteObjects are stubs.
		if (peer instanceof RemoteObject) {
			return !(peer instanceof RemoteServer);
		}
		// Only proxies with a RemoteObjectInvocationHandler count; other proxies and null are
		// treated as in-process.
		return peer != null && Proxy.isProxyClass(peer.getClass())
				&& Proxy.getInvocationHandler(peer) instanceof RemoteObjectInvocationHandler;
	}

	/**
	 * The item's name for messages, or null when asking the item fails.
	 */
	public static NameAndPackage getNamePackage(IRItem item) {
		try {
			return item.getNamePackage();
		} catch (RemoteException e) {
			// Only RemoteException is caught; a null name shows as "null" in messages.
			log.log(Level.WARNING, "Getting the name of an item got", e);
			return null;
		}
	}
}
