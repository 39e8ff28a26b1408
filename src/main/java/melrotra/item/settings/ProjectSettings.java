/*
 * Holds the project-level threading and debug flags as plain booleans, both false until set;
 * RuntimeSettings reads them when the machine value is NONE.
 */
package melrotra.item.settings;

import java.io.Serializable;

public class ProjectSettings implements Serializable {

	private static final long serialVersionUID = 3248350469463169153L;
	private boolean useThreads;
	private boolean isDebug;
	public boolean doesUseThreads() {
		return useThreads;
	}
	public void setUseThreads(boolean useThreads) {
		this.useThreads = useThreads;
	}

	public boolean isDebug() {
		return isDebug;
	}
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}
	

}
