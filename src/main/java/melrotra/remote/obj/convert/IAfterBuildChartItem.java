package melrotra.remote.obj.convert;

import java.rmi.Remote;

import melrotra.item.matrix.safe.BuilderException;

/**
 * Gets every chart item view right after it is built and before it is handed out, e.g. to export
 * it when the client is in another process.
 */
public interface IAfterBuildChartItem {
	/**
	 * Chart item views are taken as plain Remote objects, not as IRItem.
	 */
	void afterBuild(Remote view) throws BuilderException;
}
