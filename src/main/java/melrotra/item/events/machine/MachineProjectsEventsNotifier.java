package melrotra.item.events.machine;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends machine project events to its listeners, on the caller's thread.
 * A listener that throws is logged and the others still get the event.
 */
public class MachineProjectsEventsNotifier {

	private static Logger log = Logger.getLogger("MachineProjectsEventsNotifier");

	/**
	 * Copy-on-write lets listeners add or remove listeners during a send. The loop keeps the list
	 * it started with.
	 */
	private final CopyOnWriteArrayList<IMachineProjectsEventsListener> listeners = new CopyOnWriteArrayList<IMachineProjectsEventsListener>();

	public void addListener(IMachineProjectsEventsListener listener) {
		// A listener added twice is kept once, so one removal drops it.
		listeners.addIfAbsent(listener);
	}

	public void removeListener(IMachineProjectsEventsListener listener) {
		listeners.remove(listener);
	}

	public void notifyEvent(MachineProjectEvent event) {
		for (IMachineProjectsEventsListener listener : listeners) {
			try {
				listener.machineProjectsChanged(event);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Sending " + event + " to " + listener + " got", e);
			}
		}
	}
}
