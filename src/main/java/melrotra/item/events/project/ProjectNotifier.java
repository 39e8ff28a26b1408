package melrotra.item.events.project;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.events.message.Message;
import melrotra.item.project.IProjectListener;

/**
 * Sends the project events and messages to the project listeners, on the caller's thread.
 * A listener that throws is logged and the others still get the events.
 */
public class ProjectNotifier {

	private static Logger log = Logger.getLogger("ProjectNotifier");

	/**
	 * Copy-on-write lets a listener add or remove listeners during a send. Each loop keeps the
	 * list it started with.
	 */
	private final CopyOnWriteArrayList<IProjectListener> listeners = new CopyOnWriteArrayList<IProjectListener>();

	public void addListener(IProjectListener listener) {
		// A listener added twice is kept once, so one removal drops it.
		listeners.addIfAbsent(listener);
	}

	public void removeListener(IProjectListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Every listener gets the same array, so a listener that changes it affects the listeners
	 * after it.
	 */
	public void notifyProjectEvent(ProjectEvent... events) {
		for (IProjectListener listener : listeners) {
			try {
				listener.projectChanged(events);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Sending the events " + Arrays.toString(events) + " to " + listener + " got", e);
			}
		}
	}

	/**
	 * Called with no arguments, listeners get an empty array.
	 */
	public void notifyMessage(Message... messages) {
		for (IProjectListener listener : listeners) {
			try {
				listener.messageRaised(messages);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Sending the messages " + Arrays.toString(messages) + " to " + listener + " got", e);
			}
		}
	}
}
