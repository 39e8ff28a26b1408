package melrotra.client.convert;

import java.rmi.Remote;

import melrotra.remote.obj.convert.IAfterBuildChartItem;

/**
 * After-build hook for chart item views of an in-process client: the view is used as it is,
 * nothing is exported.
 */
public class LocalAfterBuildChartItem implements IAfterBuildChartItem {

	/**
	 * Left empty on purpose: there is nothing to export for a view in this process.
	 */
	@Override
	public void afterBuild(Remote view) {
	}
}
