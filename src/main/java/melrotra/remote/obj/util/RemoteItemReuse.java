package melrotra.remote.obj.util;

import melrotra.item.matrix.safe.BuilderException;
import melrotra.remote.obj.convert.IRemoteBuilder;
import melrotra.remote.ri.IRItem;
import melrotra.util.ObjectsMapper;

/**
 * Hands out one view per internal object: the internal object is looked up by identity, and a
 * view is built only the first time. Safe to call from several threads.
 */
public class RemoteItemReuse {
	/**
	 * Keyed by the internal object and read or written only under its own monitor.
	 */
	private final ObjectsMapper<Object, IRItem> mapper = new ObjectsMapper<Object, IRItem>();

	/**
	 * The view stored for the internal object, built with the given builder when there is none.
	 * The build runs outside the lock and the map is asked again afterwards, so a view stored
	 * meanwhile (by another thread, or by a builder that itself goes through this map) wins.
	 *
	 * @return the view, or null for a null internal object
	 */
	public <I, R extends IRItem> IRItem getRemoteItemForInternal(I internal, IRemoteBuilder<I, R> builder)
			throws BuilderException {
		if (internal == null) {
			return null;
		}
		synchronized (mapper) {
			IRItem view = mapper.get(internal);
			if (view != null) {
				return view;
			}
		}
		// Built without the lock, so other lookups are not blocked while a slow build runs.
		R built = builder.buildRemote(internal);
		synchronized (mapper) {
			IRItem view = mapper.get(internal);
			if (view != null) {
				return view;
			}
			// Reached only after a successful build; a builder exception leaves the map unchanged.
			mapper.set(internal, built);
			return built;
		}
	}
}
