package melrotra.item.matrix.safe;

import java.sql.Timestamp;

import melrotra.item.errors.ArgumentException;
import melrotra.item.matrix.DateMatrix;
import melrotra.item.matrix.data.DateMatrixData;

/**
 * Safe implementation wrapper for {@link DateMatrix}
 *
 */
public class SafeDateMatrix extends SafeMatrix {
	
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = 8330845937054182450L;
	
	/**
	 * constructor
	 * @param matrix {@link DateMatrix} to wrap
	 */
	public SafeDateMatrix(DateMatrix matrix) {
		super(matrix);
	}
	
	/**
	 * build a {@link DateMatrixData} to send the current content of this {@link DateMatrix}
	 * to a client at request
	 * @return {@link DateMatrixData} description of the current content of this {@link SafeDateMatrix}
	 */
	public DateMatrixData buildData() throws SafeException {
		// The cast holds only if the wrapped matrix builds a DateMatrixData. Locking is done
		// inside buildDataInternal.
		return (DateMatrixData) buildDataInternal();
	}
	
	/**
	 * get values as 2D array (rows, columns), thread safe
	 * @return the values as 2D array
	 */
	public Timestamp[][] getValues() throws SafeException{
		// The cast succeeds only when the wrapped matrix returns Timestamp rows; anything else
		// throws ClassCastException.
		return (Timestamp[][]) getValuesAsObjArr();
	}
	
	/**
	 * set values as 2D array (rows, columns), thread safe
	 * @param values values to set as a 2D array
	 * @throws ArgumentException if values cannot be set
	 */
	public void setValuesAndNotify(Timestamp[][] values) throws ArgumentException, SafeException {
		// Timestamp[][] is an Object[], so it passes to the write-locked setter unchanged.
		setValuesAsObjArrAndNotify(values);
	}
	
	

}
