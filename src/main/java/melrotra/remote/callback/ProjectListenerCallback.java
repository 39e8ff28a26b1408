package melrotra.remote.callback;

import melrotra.item.events.message.Message;
import melrotra.item.events.project.IRProjectListener;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.project.IProjectListener;

/**
 * A client's project listener as the project sees it. An in-process project registers the
 * internal listener itself (getInternal); a remote one calls this callback, which passes the
 * events on.
 */
public class ProjectListenerCallback implements IRProjectListener {
	/**
	 * The same listener for the callback's whole life. A remote project's events and messages
	 * reach it only through the two methods below.
	 */
	private final IProjectListener internal;

	public ProjectListenerCallback(IProjectListener internal) {
		this.internal = internal;
	}

	/**
	 * Always the same listener, so that removing it works.
	 */
	public IProjectListener getInternal() {
		return internal;
	}

	@Override
	public void projectChanged(ProjectEvent[] events) {
		// The array is passed on as received, neither copied nor checked, so a null or empty batch
		// reaches the listener too.
		internal.projectChanged(events);
	}

	@Override
	public void messageRaised(Message[] messages) {
		internal.messageRaised(messages);
	}
}
