/*
 * Name, comment and both delays are read from the timer on each call, so the view follows changes.
 * Scheduled functions are wrapped as views through the shared builder, while exclusions are handed
 * out as they are.
 */
package melrotra.remote.obj;

import java.rmi.RemoteException;
import java.util.List;

import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.Timer;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.item.timer.IExclude;
import melrotra.item.type.ItemType;
import melrotra.remote.obj.convert.RemoteConvert;
import melrotra.remote.obj.convert.RemoteItemBuilder;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.timer.IRTimer;

/**
 * The view of one of the project's timers. Its scheduled functions are handed out as function
 * views made by the same builder.
 */
public class RemoteTimer implements IRTimer {
	private final Timer timer;
	/**
	 * Used only by getScheduled to build the function views.
	 */
	private final RemoteItemBuilder builder;

	public RemoteTimer(Timer timer, RemoteItemBuilder builder) {
		this.timer = timer;
		this.builder = builder;
	}

	@Override
	public ItemType getItemType() {
		return ItemType.TIMER;
	}

	@Override
	public NameAndPackage getNamePackage() {
		return timer.getNamePackage();
	}

	@Override
	public String getComment() {
		return timer.getComment();
	}

	@Override
	public long getInitialDelay() {
		return timer.getInitialDelay();
	}

	@Override
	public long getDelay() {
		return timer.getDelay();
	}

	@Override
	public IRFunctionHandler[] getScheduled() throws RemoteException {
		// The list is copied into an array of exact size, and then each function becomes a view; a
		// build failure for any one of them fails the whole call.
		List<FunctionHandler> scheduled = timer.getScheduled();
		try {
			return RemoteConvert.convertFunctionToIRArray(scheduled.toArray(new FunctionHandler[scheduled.size()]), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the functions scheduled by the timer " + getNamePackage() + " got", e);
		}
	}

	@Override
	public IExclude[] getExcluded() {
		List<IExclude> excluded = timer.getExcluded();
		// Exclusions are not wrapped: the array holds the timer's own IExclude objects, though the
		// array itself is new on each call.
		return excluded.toArray(new IExclude[excluded.size()]);
	}

	/**
	 * The project's own timer.
	 */
	public Timer getTimer() {
		return timer;
	}

	@Override
	public String toString() {
		return timer.toString();
	}
}
