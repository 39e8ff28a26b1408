package melrotra.item.events.machine;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.events.message.Message;

/**
 * Sends the machine messages to its listeners, on the caller's thread.
 * A listener that throws is logged and the others still get the messages.
 */
public class MachineMessagesNotifier {

	private static Logger log = Logger.getLogger("MachineMessagesNotifier");

	/**
	 * Copy-on-write lets listeners add or remove listeners during a send. The loop keeps the list
	 * it started with.
	 */
	private final CopyOnWriteArrayList<IMachineMessagesListener> listeners = new CopyOnWriteArrayList<IMachineMessagesListener>();

	public void addListener(IMachineMessagesListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(IMachineMessagesListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Called with no arguments, listeners get an empty array. A null array is passed on as it is
	 * and logs as "null".
	 */
	public void notifyMessage(Message... messages) {
		for (IMachineMessagesListener listener : listeners) {
			try {
				listener.messageRaised(messages);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Sending the messages " + Arrays.toString(messages) + " to " + listener + " got", e);
			}
		}
	}
}
