package melrotra.item.matrix;

/**
 * Represents interface for reading
 * 
 */
public interface INumericMatrixRead {

	/**
	 * Return the matrix as double[][].
	 */
	public double[][] getValues();

}
