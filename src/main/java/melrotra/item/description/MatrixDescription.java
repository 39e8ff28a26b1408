/*
 * Summarises a matrix item as tagged text: name and package, comment, matrix type, size, and
 * whether it is an editable base matrix or a calculation result. RemoteException and SafeException
 * both give the same fixed error text, which carries no detail of the cause.
 */
package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Class for matrices.
 * 
 */
public class MatrixDescription implements IDescription {

	/**
	 * @param item
	 *            IRMatrix.
	 * @return the description for a matrix.
	 */
	@Override
	public String getDescription(IRItem item) {
		IRMatrix matrix = (IRMatrix) item;
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append("<b>Matrix</b> : ").append(matrix.getNamePackage());

			String comment = matrix.getComment();
			sb.append("\n<b>Comment</b>: ").append(comment != null ? comment : "");
			sb.append("\n<b>Type</b>: ").append(matrix.getMatrixType());

			// Size prints as sizeX then sizeY joined by a bare comma, so sizes 3 and 4 give "3,4".
			sb.append("\n<b>Size</b>: ").append(matrix.getSizeX()).append(",").append(matrix.getSizeY());

			if (matrix.isBase()) {
				sb.append("\n<b>Base matrix (editable)</b>");
			} else {
				sb.append("\n<b>Calculation result</b>");
			}
			return sb.toString();
		} catch (RemoteException e) {
			return "<Remote exception getting the description>";
		} catch (SafeException e) {
			return "<Remote exception getting the description>";
		}
	}

}
