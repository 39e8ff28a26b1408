package melrotra.remote.obj.convert;

import melrotra.remote.obj.IRemoteProject;
import melrotra.remote.obj.util.RemoteChartItemForInternal;

/**
 * Holds what chart item views of a project are built with: the owner, the after-build hook and
 * the reuse map. Nothing asks for a chart item view yet, so it builds none.
 */
public class RemoteChartItemBuilder {
	private final IRemoteProject owner;
	private final IAfterBuildChartItem afterBuild;
	private final RemoteChartItemForInternal reuse;

	/**
	 * All three are kept as given and unchecked. The reuse map is a RemoteChartItemForInternal,
	 * separate from the RemoteItemReuse that item views go through.
	 */
	public RemoteChartItemBuilder(IRemoteProject owner, IAfterBuildChartItem afterBuild, RemoteChartItemForInternal reuse) {
		this.owner = owner;
		this.afterBuild = afterBuild;
		this.reuse = reuse;
	}
}
