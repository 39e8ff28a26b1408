package melrotra.item.matrix.string;

import java.sql.Timestamp;

import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.type.MatrixType;

/**
 * uniform formatting of object values according to the {@link IMatrixFormat} attached
 * to the current project from which a data element shall be processed
 *
 */
public class ObjectStringAdapter {
	
	/**
	 * format the provided object into a string 
	 * @param value object value to format
	 * @param type type of the data element to format
	 * @param format format information of the current project
	 * @return the respective string expression of the object
	 */
	public static String format(Object value, MatrixType type, IMatrixFormat format){
		// value must be of the class matching type, otherwise a ClassCastException is thrown. TEXT
		// values are returned without formatting.
		switch(type){
			case NUMERIC:
				return format.getDecimalFormat().format((Double) value);
			case TEXT:
				return (String) value;
			case DATE:
				return format.getDateTimeFormat().format((Timestamp) value);
			case BOOLEAN:
				return format.getBooleanFormat().format((Boolean) value);
		}
		// Reached for any MatrixType without a case above.
		return "";
	}

}
