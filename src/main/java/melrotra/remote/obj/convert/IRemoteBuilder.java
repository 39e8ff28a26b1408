package melrotra.remote.obj.convert;

import melrotra.item.matrix.safe.BuilderException;

/**
 * Builds the view of an internal object.
 *
 * @param <I>
 *            the internal type
 * @param <R>
 *            the view type
 */
public interface IRemoteBuilder<I, R> {
	/**
	 * Throwing aborts the build, so no view is returned for that object.
	 */
	R buildRemote(I internal) throws BuilderException;
}
