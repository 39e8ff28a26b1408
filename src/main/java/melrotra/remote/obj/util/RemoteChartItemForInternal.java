package melrotra.remote.obj.util;

import java.rmi.Remote;

import melrotra.item.chart.data.internal.IChartItem;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.remote.obj.convert.IRemoteBuilder;
import melrotra.util.ObjectsMapper;

/**
 * Hands out one view per chart item, like RemoteItemReuse does for items. Safe to call from
 * several threads.
 */
public class RemoteChartItemForInternal {
	private final ObjectsMapper<IChartItem, Remote> mapper = new ObjectsMapper<IChartItem, Remote>();

	/**
	 * The view stored for the chart item, built with the given builder when there is none; a
	 * view stored while building wins.
	 *
	 * @return the view, or null for a null chart item
	 */
	public <R extends Remote> Remote getRemoteForInternal(IChartItem internal, IRemoteBuilder<IChartItem, R> builder)
			throws BuilderException {
		if (internal == null) {
			return null;
		}
		synchronized (mapper) {
			Remote view = mapper.get(internal);
			if (view != null) {
				return view;
			}
		}
		R built = builder.buildRemote(internal);
		synchronized (mapper) {
			Remote view = mapper.get(internal);
			if (view != null) {
				return view;
			}
			mapper.set(internal, built);
			return built;
		}
	}
}
