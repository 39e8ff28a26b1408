/*
 * Builds a tagged text summary of a function handler: its name and package, its comment, and the
 * name and package of its template. A RemoteException or SafeException from any of these calls
 * replaces the whole result with an error string, and any text appended before the failure is
 * dropped.
 */
package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.util.ExceptionUtil;

/**
 * Class for Functions.
 * 
 */
public class FunctionDescription implements IDescription {

	/**
	 * @param item
	 *            IRFunctionHandler.
	 * @return the description of a function.
	 */
	@Override
	public String getDescription(IRItem item) {
		// The cast sits outside the try, so a wrong item type fails with ClassCastException before
		// any remote call is made.
		IRFunctionHandler functionHandler = (IRFunctionHandler) item;
		final StringBuilder sb = new StringBuilder();
		try {
			sb.append("<b>Function</b> : ").append(functionHandler.getNamePackage());
			String comment = functionHandler.getComment();
			sb.append("\n<b>Comment</b>: ").append(comment != null ? comment : "");
			sb.append("\n<b>Template</b>: ").append(functionHandler.getTemplate().getNamePackage());
			return sb.toString();
		} catch (RemoteException re) {
			return "<b>ERROR</b>" + ExceptionUtil.flatException(re);
		} catch (SafeException se) {
			return "<b>ERROR</b>" + ExceptionUtil.flatException(se);
		}
	}

}
