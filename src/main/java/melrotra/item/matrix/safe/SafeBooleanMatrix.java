package melrotra.item.matrix.safe;

import melrotra.item.errors.ArgumentException;
import melrotra.item.matrix.BooleanMatrix;
import melrotra.item.matrix.data.BooleanMatrixData;

/**
 * Safe implementation wrapper for {@link BooleanMatrix}
 *
 */
public class SafeBooleanMatrix extends SafeMatrix {
	
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = -4727007227764575656L;
	
	/**
	 * constructor
	 * @param matrix {@link BooleanMatrix} to wrap
	 */
	public SafeBooleanMatrix(BooleanMatrix matrix) {
		super(matrix);
	}
	
	/**
	 * build a {@link BooleanMatrixData} to send the current content of this {@link Matrix}
	 * to a client at request
	 * @return {@link BooleanMatrixData} description of the current content of this {@link SafeBooleanMatrix}
	 */
	public BooleanMatrixData buildData() throws SafeException{
		// The cast holds only if the wrapped matrix builds a BooleanMatrixData. The read lock is
		// taken and released inside buildDataInternal.
		return (BooleanMatrixData) buildDataInternal();
	}
	
	/**
	 * get values as 2D array (rows, columns), thread safe
	 * This method is typed to avoid inner casting 
	 * @return the values as 2D array
	 */
	public boolean[][] getValues() throws SafeException{
		// The cast back to boolean[][] succeeds only when the wrapped matrix returns its rows as
		// boolean arrays; anything else throws ClassCastException.
		return (boolean[][]) getValuesAsObjArr();
	}
	
	/**
	 * set values as 2D array (rows, columns), thread safe
	 * This method is typed to avoid inner casting 
	 * @param values values to set as a 2D array
	 * @throws ArgumentException if values cannot be set
	 */
	public void setValuesAndNotify(boolean[][] values) throws ArgumentException, SafeException {
		// A boolean[][] is an Object[], so it goes straight to the write-locked setter.
		setValuesAsObjArrAndNotify(values);
	}
	
	

}
