package melrotra.remote.obj.convert;

import melrotra.item.matrix.safe.BuilderException;
import melrotra.remote.ri.IRItem;

/**
 * Gets every item view right after it is built and before it is handed out, e.g. to export it
 * when the client is in another process.
 */
public interface IAfterBuildItem {
	/**
	 * A BuilderException thrown here aborts the build, so the view is never returned.
	 */
	void afterBuild(IRItem view) throws BuilderException;
}
