package melrotra.item.matrix.safe;

import melrotra.item.errors.ArgumentException;
import melrotra.item.matrix.TextMatrix;
import melrotra.item.matrix.data.TextMatrixData;

/**
 * Safe implementation wrapper for {@link TextMatrix}
 */
public class SafeTextMatrix extends SafeMatrix {
	
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = -7664774825401527388L;
	
	/**
	 * constructor
	 * @param matrix {@link TextMatrix} to wrap
	 */
	public SafeTextMatrix(TextMatrix matrix) {
		super(matrix);
	}
	
	/**
	 * build a {@link TextMatrixData} to send the current content of this {@link TextMatrix}
	 * to a client at request
	 * @return {@link TextMatrixData} description of the current content of this {@link SafeTextMatrix}
	 */
	public TextMatrixData buildData() throws SafeException {
		// The cast holds only if the wrapped matrix builds a TextMatrixData. Locking is done
		// inside buildDataInternal.
		return (TextMatrixData) buildDataInternal();
	}
	
	/**
	 * get values as 2D array (rows, columns), thread safe
	 * @return the values as 2D array
	 */
	public String[][] getValues() throws SafeException {
		// The cast succeeds only when the wrapped matrix returns String rows; anything else throws
		// ClassCastException.
		return (String[][]) getValuesAsObjArr();
	}
	
	/**
	 * set values as 2D array (rows, columns), thread safe
	 * @param values values to set as a 2D array
	 * @throws ArgumentException if values cannot be set
	 */
	public void setValuesAndNotify(String[][] values) throws ArgumentException, SafeException {
		// String[][] is an Object[], so it passes to the write-locked setter unchanged.
		setValuesAsObjArrAndNotify(values);
	}

}
