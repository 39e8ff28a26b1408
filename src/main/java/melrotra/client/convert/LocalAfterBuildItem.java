package melrotra.client.convert;

import melrotra.remote.obj.convert.IAfterBuildItem;
import melrotra.remote.ri.IRItem;

/**
 * After-build hook for an in-process client: the view is used as it is, nothing is exported.
 */
public class LocalAfterBuildItem implements IAfterBuildItem {

	/**
	 * Left empty on purpose: a view in this process needs no export.
	 */
	@Override
	public void afterBuild(IRItem view) {
	}
}
