/*
 * Describes a presentation item with only its name and package and its comment, one per tagged
 * line. RemoteException and SafeException failures become an error string built from the flattened
 * exception.
 */
package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.util.ExceptionUtil;

/**
 * Class for Displays.
 * 
 */
public class PresentationDescription implements IDescription {

	/**
	 * @param item
	 *            IRPresentation.
	 * @return the description for a display.
	 */
	@Override
	public String getDescription(IRItem item) {
		try {
			IRPresentation presentation = (IRPresentation) item;
			final StringBuilder sb = new StringBuilder();
			sb.append("<b>Presentation</b>: ").append(presentation.getNamePackage());
			String comment = presentation.getComment();
			// A null comment prints as an empty field, so the Comment label is still shown.
			sb.append("\n<b>Comment</b>: ").append(comment != null ? comment : "");
			return sb.toString();
		} catch (RemoteException re) {
			return "<b>ERROR</b>" + ExceptionUtil.flatException(re);
		} catch (SafeException se) {
			return "<b>ERROR</b>" + ExceptionUtil.flatException(se);
		}
	}

}
