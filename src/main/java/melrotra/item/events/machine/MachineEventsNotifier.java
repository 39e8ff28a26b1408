package melrotra.item.events.machine;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends machine events to its listeners, on the caller's thread.
 * A listener that throws is logged and the others still get the event.
 */
public class MachineEventsNotifier {

	private static Logger log = Logger.getLogger("MachineEventsNotifier");

	/**
	 * Copy-on-write lets listeners add or remove listeners while an event is being sent. The loop
	 * keeps the list it started with.
	 */
	private final CopyOnWriteArrayList<IMachineListener> listeners = new CopyOnWriteArrayList<IMachineListener>();

	public void addListener(IMachineListener listener) {
		// A listener added twice is kept once, so one removal drops it.
		listeners.addIfAbsent(listener);
	}

	public void removeListener(IMachineListener listener) {
		listeners.remove(listener);
	}

	public void notifyEvent(MachineEvent event) {
		for (IMachineListener listener : listeners) {
			try {
				listener.machineChanged(event);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Sending " + event + " to " + listener + " got", e);
			}
		}
	}
}
