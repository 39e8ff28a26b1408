package melrotra.remote.ri.timer;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.item.timer.IExclude;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.function.IRFunctionHandler;

/**
 * The client view of a timer.
 */
public interface IRTimer extends IRProjectItem {
	String getComment() throws RemoteException, SafeException;

	/**
	 * Both delays are the values the timer's build gave.
	 */
	long getInitialDelay() throws RemoteException;

	long getDelay() throws RemoteException;

	/**
	 * Views of the functions the timer recalculates, in schedule order.
	 */
	IRFunctionHandler[] getScheduled() throws RemoteException;

	/**
	 * The periods in which the timer does not fire.
	 */
	IExclude[] getExcluded() throws RemoteException;
}
