/*
 * Describes a timer item: name and package, comment, the initial and repeat delays, then the names
 * of its scheduled functions and its excluded periods. Unlike the template description, the
 * Scheduled functions and Excluded periods headers are always written, even when their lists are
 * empty. Each scheduled function's name is a further remote call, so a failure part way through
 * the list replaces the whole description with an error string.
 */
package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.item.timer.IExclude;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.timer.IRTimer;
import melrotra.util.ExceptionUtil;

/**
 * Class for Timers.
 * 
 */
public class TimerDescription implements IDescription {

	/**
	 * @param item
	 *            IRTimer.
	 * @return the description for a timer.
	 */
	@Override
	public String getDescription(IRItem item) {
		try {
			IRTimer timer = (IRTimer) item;
			final StringBuilder sb = new StringBuilder();
			sb.append("<b>Timer</b> : ").append(timer.getNamePackage());

			String comment = timer.getComment();
			sb.append("\n<b>Comment</b>: ").append(comment != null ? comment : "");
			// Both delays are appended as returned, with an " s" suffix; no unit conversion is
			// done here.
			sb.append("\n<b>Delay before the first event</b>: ").append(timer.getInitialDelay()).append(" s");
			sb.append("\n<b>Delay between two events</b>: ").append(timer.getDelay()).append(" s");
			sb.append("\n<b>Scheduled functions</b>:");
			for (IRFunctionHandler fh : timer.getScheduled()) {
				sb.append("\n\t<b>-</b> ").append(fh.getNamePackage());
			}
			sb.append("\n<b>Excluded periods</b>:");
			for (IExclude excluded : timer.getExcluded()) {
				// The text for an excluded period comes entirely from that IExclude's toString.
				sb.append("\n\t<b>-</b> ").append(excluded.toString());
			}

			return sb.toString();
		} catch (RemoteException re) {
			return "<b>ERROR</b>" + ExceptionUtil.flatException(re);
		} catch (SafeException se) {
			return "<b>ERROR</b>" + ExceptionUtil.flatException(se);
		}
	}

}
