package melrotra.item.events.matrix;

/**
 * Listener of the changes of a matrix.
 */
public interface IMatrixListener {
	/**
	 * The event's data may be null, because MatrixEvent does not reject it.
	 */
	void matrixHasChanged(MatrixEvent e);
}
