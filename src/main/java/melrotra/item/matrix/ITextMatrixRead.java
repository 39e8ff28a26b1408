package melrotra.item.matrix;

/**
 * Represents interface for reading
 * 
 */
public interface ITextMatrixRead {

	/**
	 * Return the matrix as String[][].
	 */
	public String[][] getValues();

}
