package melrotra.remote.ri.presentation;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.remote.ri.IRProjectItem;

/**
 * The client view of a presentation.
 */
public interface IRPresentation extends IRProjectItem {
	/**
	 * In-process, RemotePresentation reads this from the presentation on each call.
	 */
	String getComment() throws RemoteException, SafeException;
}
