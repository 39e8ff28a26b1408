package melrotra.item.events.matrix;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends matrix events to its listeners, on the caller's thread.
 * A listener that throws is logged and the others still get the event.
 */
public class MatrixNotifier implements IMatrixNotifier {

	private static Logger log = Logger.getLogger("MatrixNotifier");

	/**
	 * Copy-on-write lets listeners add or remove listeners during notify. The loop keeps the list
	 * it started with.
	 */
	private final CopyOnWriteArrayList<IMatrixListener> listeners = new CopyOnWriteArrayList<IMatrixListener>();

	@Override
	public void addListener(IMatrixListener listener) {
		listeners.addIfAbsent(listener);
	}

	@Override
	public void removeListener(IMatrixListener listener) {
		listeners.remove(listener);
	}

	@Override
	public List<IMatrixListener> getListeners() {
		// This is a read-only view, not a copy. It shows later adds and removes, and iterating it
		// walks a snapshot.
		return Collections.unmodifiableList(listeners);
	}

	public void notify(MatrixEvent event) {
		for (IMatrixListener listener : listeners) {
			try {
				listener.matrixHasChanged(event);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Sending " + event + " to " + listener + " got", e);
			}
		}
	}
}
