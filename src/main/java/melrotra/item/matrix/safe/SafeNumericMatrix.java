package melrotra.item.matrix.safe;

import melrotra.item.errors.ArgumentException;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.data.NumericMatrixData;

/**
 * Safe implementation wrapper for {@link NumericMatrix}
 *
 */
public class SafeNumericMatrix extends SafeMatrix {
	
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = -6796455188893883776L;
	
	/**
	 * constructor
	 * @param matrix {@link NumericMatrix} to wrap
	 */
	public SafeNumericMatrix(NumericMatrix matrix) {
		super(matrix);
	}
	
	
	/**
	 * get values as 2D array (rows, columns), thread safe
	 * @return the values as 2D array
	 */
	public double[][] getValues() throws SafeException {
		// The cast succeeds only when the wrapped matrix returns double rows; anything else throws
		// ClassCastException.
		return (double[][]) getValuesAsObjArr();
	}
	
	/**
	 * set values as 2D array (rows, columns), thread safe
	 * @param values values to set as a 2D array
	 * @throws ArgumentException if values cannot be set
	 */
	public void setValuesAndNotify(double[][] values) throws ArgumentException, SafeException {
		// double[][] is an Object[], so it passes to the write-locked setter unchanged.
		setValuesAsObjArrAndNotify(values);
	}


	/**
	 * build a {@link NumericMatrixData} to send the current content of this {@link NumericMatrix}
	 * to a client at request
	 * @return {@link NumericMatrixData} description of the current content of this {@link SafeNumericMatrix}
	 */
	public NumericMatrixData buildData() throws SafeException {
		// The cast holds only if the wrapped matrix builds a NumericMatrixData. Locking is done
		// inside buildDataInternal.
		return (NumericMatrixData) buildDataInternal();
	}

	

}
