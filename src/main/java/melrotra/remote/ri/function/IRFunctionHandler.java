package melrotra.remote.ri.function;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.template.IRTemplate;

/**
 * The client view of a function: a template applied to matrices.
 */
public interface IRFunctionHandler extends IRProjectItem {
	/**
	 * Callers must handle SafeException as well as RemoteException.
	 */
	String getComment() throws RemoteException, SafeException;

	/**
	 * The template the function was built from.
	 */
	IRTemplate getTemplate() throws RemoteException;
}
