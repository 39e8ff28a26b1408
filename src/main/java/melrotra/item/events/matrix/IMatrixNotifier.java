package melrotra.item.events.matrix;

import java.util.List;

/**
 * Something that matrix listeners can listen to.
 */
public interface IMatrixNotifier {
	/**
	 * MatrixNotifier keeps a listener added twice only once.
	 */
	void addListener(IMatrixListener listener);

	void removeListener(IMatrixListener listener);

	/**
	 * The listeners, as a read only list
	 */
	List<IMatrixListener> getListeners();
}
