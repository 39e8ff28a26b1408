/*
 * Describes a template: its name and package, its info text, then sections for parameters, input
 * matrices and output matrices, with each entry on its own tab-indented line. A section header is
 * written only when its array is non-empty, so a template with no parameters shows no Parameters
 * line at all. A RemoteException returns an error string holding its message, and any partial text
 * is dropped.
 */
package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.item.ParameterDefinition;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.MatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.template.IRTemplate;

/**
 * Class for templates.
 * 
 */
public class TemplateDescription implements IDescription {

	/**
	 * Inputs and outputs share this formatter because both are MatrixInfo; a matrix named A of
	 * type T with info x gives "A type T (x)".
	 */
	private String getMatrixInfo(MatrixInfo mi) {
		return mi.getName() + " type " + mi.getType() + " (" + mi.getInfo() + ")";

	}

	/**
	 * @param item
	 *            IRTemplate.
	 * @return the description for a template.
	 */
	@Override
	public String getDescription(IRItem item) {
		IRTemplate template = (IRTemplate) item;
		final StringBuilder sb = new StringBuilder();
		try {
			sb.append("<b>Template</b> : ").append(template.getNamePackage());
			sb.append("\n<b>Info</b>: ").append(template.getInfo());
			ParameterDefinition[] pis = template.getParametersInfo();
			if (pis.length > 0) {
				sb.append("\n<b>Parameters</b>:");
				for (ParameterDefinition pi : pis) {
					// Each parameter is shown as its name followed by its info in brackets.
					sb.append("\n\t<b>-</b> ").append(pi.getName()).append(" (").append(pi.getInfo()).append(")");
				}
			}

			InputMatrixInfo[] input = template.getInputMatricesInfo();
			if (input.length > 0) {
				sb.append("\n<b>Input matrices</b>:");
				for (InputMatrixInfo mi : input) {
					sb.append("\n\t<b>-</b> ").append(getMatrixInfo(mi));
				}
			}
			OutputMatrixInfo[] output = template.getOutputMatricesInfo();
			if (output.length > 0) {
				sb.append("\n<b>Output matrices</b>:");
				for (OutputMatrixInfo mi : output) {
					sb.append("\n\t<b>-</b> ").append(getMatrixInfo(mi));
				}
			}
			return sb.toString();
		} catch (RemoteException re) {
			return "<ERROR " + re.getMessage() + ">";
		}
	}

}
