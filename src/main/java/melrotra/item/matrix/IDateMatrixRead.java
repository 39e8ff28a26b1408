package melrotra.item.matrix;

import java.sql.Timestamp;

/**
 * Represents interface for reading
 * 
 */
public interface IDateMatrixRead {

	/**
	 * Return the matrix as Timestamp[][].
	 */
	public Timestamp[][] getValues();

}
