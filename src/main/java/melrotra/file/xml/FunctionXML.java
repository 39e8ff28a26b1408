/*
 * Converts a FunctionHandler to and from XML. toXML writes the template identity, the optional
 * comment, the input and output matrices by identity and type, and the typed parameters. fromXML
 * parses the document and finds the template in the project's machine and the matrices in the
 * project, checking each saved type. It then decodes the parameters, builds a fresh IFunction from
 * the template and creates the handler through the project's factory. Any failure while reading
 * comes out as an XMLException naming the function.
 */
package melrotra.file.xml;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.Template;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.IFunction;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.MatrixType;
import melrotra.item.type.ParameterType;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

/**
 * XML of a function. The name is not in the XML: it comes from where the function is stored.
 * <pre>
 * &lt;function template="melrotra.Plus"&gt;
 *   &lt;comment&gt;...&lt;/comment&gt;
 *   &lt;inputs&gt;&lt;matrix type="NUMERIC"&gt;test.a1&lt;/matrix&gt;...&lt;/inputs&gt;
 *   &lt;outputs&gt;&lt;matrix type="NUMERIC"&gt;test.Plus&lt;/matrix&gt;...&lt;/outputs&gt;
 *   &lt;parameters&gt;&lt;parameter type="NUMERIC"&gt;3.5&lt;/parameter&gt;&lt;parameter/&gt;...&lt;/parameters&gt;
 * &lt;/function&gt;
 * </pre>
 * The comment is there only when set, the parameters only when not null. A parameter without a
 * type is null. Numeric parameters come back as Double and dates as Timestamp.
 */
public class FunctionXML {

	private static final String FUNCTION = "function";
	private static final String TEMPLATE = "template";
	private static final String COMMENT = "comment";
	private static final String INPUTS = "inputs";
	private static final String OUTPUTS = "outputs";
	private static final String MATRIX = "matrix";
	private static final String TYPE = "type";
	private static final String PARAMETERS = "parameters";
	private static final String PARAMETER = "parameter";

	public static String toXML(FunctionHandler f) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		// appendChild returns the node it appended, so the cast gives the new root element.
		Element root = (Element) doc.appendChild(doc.createElement(FUNCTION));
		root.setAttribute(TEMPLATE, f.getTemplate().getNamePackage().toString());
		if (f.getComment() != null) {
			root.appendChild(doc.createElement(COMMENT)).setTextContent(f.getComment());
		}
		addMatrices(doc, (Element) root.appendChild(doc.createElement(INPUTS)), f.getMatricesIn());
		addMatrices(doc, (Element) root.appendChild(doc.createElement(OUTPUTS)), f.getMatricesOut());

		// Null parameters write no element at all. An empty array still writes an empty parameters
		// element, which reads back as an empty array, so null and empty stay distinct.
		Object[] params = f.getParameters();
		if (params != null) {
			Element parameters = (Element) root.appendChild(doc.createElement(PARAMETERS));
			for (Object param : params) {
				Element p = (Element) parameters.appendChild(doc.createElement(PARAMETER));
				// Any Number is stored as its double value, so an Integer 3 is written "3.0" and
				// comes back as the Double 3.0.
				if (param instanceof Number) {
					p.setAttribute(TYPE, ParameterType.NUMERIC.toString());
					p.setTextContent(Double.toString(((Number) param).doubleValue()));
				} else if (param instanceof String) {
					p.setAttribute(TYPE, ParameterType.TEXT.toString());
					p.setTextContent((String) param);
				} else if (param instanceof Date) {
					p.setAttribute(TYPE, ParameterType.DATE.toString());
					// A plain Date is wrapped in a Timestamp of the same milliseconds.
					// Timestamp.toString then writes the form that Timestamp.valueOf reads back in
					// readParameter.
					Timestamp ts = param instanceof Timestamp ? (Timestamp) param : new Timestamp(((Date) param).getTime());
					p.setTextContent(ts.toString());
				} else if (param instanceof Boolean) {
					p.setAttribute(TYPE, ParameterType.BOOLEAN.toString());
					p.setTextContent(param.toString());
				} else if (param != null) {
					throw new XMLException("The function " + f.getNamePackage() + " has the parameter " + param + " of "
							+ param.getClass() + " that cannot be saved");
				}
			}
		}
		return XMLWriter.documentToString(doc);
	}

	private static void addMatrices(Document doc, Element parent, Matrix[] matrices) {
		for (Matrix m : matrices) {
			Element e = (Element) parent.appendChild(doc.createElement(MATRIX));
			e.setAttribute(TYPE, m.getMatrixType().toString());
			e.setTextContent(m.getNamePackage().toString());
		}
	}

	/**
	 * The template must be in the machine and the matrices in the project, with the saved types.
	 * The function is created through the project's factory; it is not added to the project.
	 */
	public static FunctionHandler fromXML(NameAndPackage nap, String xml, Project project) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!FUNCTION.equals(root.getTagName())) {
			throw new XMLException("The function " + nap + " starts with " + root.getTagName() + " instead of " + FUNCTION);
		}
		NameAndPackage templateNap = NameAndPackage.fromText(root.getAttribute(TEMPLATE));
		Template template = project.getMachine().getTemplate(templateNap);
		// The template must already be loaded in the machine. The project can only find a
		// function's template if the templates were loaded first.
		if (template == null) {
			throw new XMLException("The template " + templateNap + " of the function " + nap + " is not in the machine");
		}
		try {
			// The optional parameters and comment are read with getFirstChildWithTag, whose null
			// result means the element is absent.
			Matrix[] in = readMatrices(nap, XMLParser.getTheChildWithTag(root, INPUTS), project);
			Matrix[] out = readMatrices(nap, XMLParser.getTheChildWithTag(root, OUTPUTS), project);

			// params stays null when there is no parameters element, mirroring toXML.
			Object[] params = null;
			Element parameters = XMLParser.getFirstChildWithTag(root, PARAMETERS);
			if (parameters != null) {
				List<Element> lstParam = XMLParser.getChildrenWithTag(parameters, PARAMETER);
				params = new Object[lstParam.size()];
				for (int i = 0; i < params.length; i++) {
					params[i] = readParameter(nap, lstParam.get(i));
				}
			}

			// Each handler gets a new IFunction built from the template rather than a shared one.
			IFunction function = template.buildFunction();
			FunctionHandler f = project.getFactory().newFunction(nap, template, function, in, out, params);
			Element comment = XMLParser.getFirstChildWithTag(root, COMMENT);
			if (comment != null) {
				f.setComment(comment.getTextContent());
			}
			return f;
		} catch (ProjectException e) {
			throw new XMLException("Reading the function " + nap + " got", e);
		} catch (FunctionBuildingException e) {
			throw new XMLException("Building the function " + nap + " with the template " + templateNap + " got", e);
		} catch (IllegalArgumentException e) {
			throw new XMLException("Reading the function " + nap + " got", e);
		}
	}

	private static Matrix[] readMatrices(NameAndPackage nap, Element parent, Project project) throws XMLException, ProjectException {
		List<Element> elems = XMLParser.getChildrenWithTag(parent, MATRIX);
		Matrix[] matrices = new Matrix[elems.size()];
		for (int i = 0; i < matrices.length; i++) {
			Element e = elems.get(i);
			// The matrix name is trimmed, so whitespace around the text is ignored.
			matrices[i] = project.getMatrix(NameAndPackage.fromText(e.getTextContent().trim()));
			MatrixType type = MatrixType.valueOf(e.getAttribute(TYPE));
			// The saved type must equal the project matrix's current type. For example, "NUMERIC"
			// saved for a matrix that is now TEXT fails the load.
			if (matrices[i].getMatrixType() != type) {
				throw new XMLException("The function " + nap + " uses the matrix " + matrices[i].getNamePackage() + " as " + type
						+ " but it is " + matrices[i].getMatrixType());
			}
		}
		return matrices;
	}

	private static Object readParameter(NameAndPackage nap, Element p) throws XMLException {
		String type = p.getAttribute(TYPE);
		String text = p.getTextContent();
		// With no type attribute the parameter is null, whatever text the element holds.
		if (type.length() == 0) {
			return null;
		}
		switch (ParameterType.valueOf(type)) {
		case NUMERIC:
			return Double.valueOf(text);
		case TEXT:
			return text;
		case DATE:
			return Timestamp.valueOf(text);
		case BOOLEAN:
			// This check is strict because Boolean.valueOf turns any other text, such as "yes",
			// into false without complaint.
			if (!text.equals("true") && !text.equals("false")) {
				throw new XMLException("The function " + nap + " has the boolean parameter " + text);
			}
			return Boolean.valueOf(text);
		// ParameterType.valueOf has already rejected unknown names, so this branch is reached only
		// for a constant with no case above.
		default:
			throw new XMLException("The function " + nap + " has a parameter of type " + type);
		}
	}
}
