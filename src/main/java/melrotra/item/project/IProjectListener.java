package melrotra.item.project;

import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectEvent;

/**
 * Listener of the item changes and of the messages of a project.
 */
public interface IProjectListener {
	void projectChanged(ProjectEvent[] events);

	void messageRaised(Message[] messages);
}
