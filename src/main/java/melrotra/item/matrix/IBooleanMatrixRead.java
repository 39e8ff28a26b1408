package melrotra.item.matrix;

/**
 * Typed access to a boolean matrix's values, used alongside IMatrixRead.
 */
public interface IBooleanMatrixRead {

	/**
	 * Return the matrix as boolean[][].
	 */
	public boolean[][] getValues();

}
