package melrotra.item.events.chart;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends chart data events to its listeners, on the caller's thread.
 * A listener that throws is logged and the others still get the event.
 */
public class ChartDataNotifier {

	private static Logger log = Logger.getLogger("ChartDataNotifier");

	/**
	 * Copy-on-write lets a listener add or remove listeners during notify without a
	 * ConcurrentModificationException. The loop keeps the list it started with.
	 */
	private final CopyOnWriteArrayList<IChartDataListener> listeners = new CopyOnWriteArrayList<IChartDataListener>();

	public void addListener(IChartDataListener listener) {
		// A listener added twice is kept once, so one removeListener call drops it.
		listeners.addIfAbsent(listener);
	}

	public void removeListener(IChartDataListener listener) {
		listeners.remove(listener);
	}

	public void notify(ChartDataEvent event) {
		for (IChartDataListener listener : listeners) {
			try {
				listener.chartDataChanged(event);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Sending " + event + " to " + listener + " got", e);
			}
		}
	}
}
