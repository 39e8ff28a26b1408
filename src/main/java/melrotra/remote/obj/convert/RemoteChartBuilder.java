package melrotra.remote.obj.convert;

import melrotra.item.Chart;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.remote.obj.RemoteChart;
import melrotra.remote.obj.util.RemoteItemReuse;
import melrotra.remote.ri.IRItem;

/**
 * Builds chart views, one per chart, through the shared reuse map.
 */
public class RemoteChartBuilder {
	private final RemoteItemReuse reuse;
	private final IAfterBuildItem afterBuild;

	public RemoteChartBuilder(RemoteItemReuse reuse, IAfterBuildItem afterBuild) {
		this.reuse = reuse;
		this.afterBuild = afterBuild;
	}

	/**
	 * Returns a general item, which is an IRChart; null for a null chart.
	 */
	public IRItem toRemote(Chart chart) throws BuilderException {
		// The reuse map calls this builder only when it needs a new view. The hook runs before the
		// view is returned, so if the hook throws, the chart gets no view and the BuilderException
		// reaches the caller.
		return reuse.getRemoteItemForInternal(chart, new IRemoteBuilder<Chart, RemoteChart>() {
			@Override
			public RemoteChart buildRemote(Chart internal) throws BuilderException {
				RemoteChart view = new RemoteChart(internal);
				afterBuild.afterBuild(view);
				return view;
			}
		});
	}
}
