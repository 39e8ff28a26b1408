/*
 * Converts a template definition to XML and back. The definition holds its info text and how the
 * function is built, either from a class name or from a script path with its script type. It also
 * holds the input and output matrix descriptions with their count limits, and the parameter
 * definitions with optional choice lists. toXML walks the template in that order. fromXML reads
 * the same elements into lists, then builds the Template in one constructor call. Unknown builder
 * kinds, unknown enum names, bad integers or booleans and ClassNotFoundException all end as an
 * XMLException naming the template.
 */
package melrotra.file.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.Template;
import melrotra.item.template.FunctionBuilderFromClass;
import melrotra.item.template.FunctionBuilderFromScript;
import melrotra.item.template.IFunctionBuilder;
import melrotra.item.template.IScriptFunctionFactory;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.type.MatrixType;
import melrotra.item.type.ParameterTextType;
import melrotra.item.type.ParameterType;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

/**
 * XML of a template. The name is not in the XML: it comes from where the template is stored.
 * <pre>
 * &lt;template&gt;
 *   &lt;info&gt;...&lt;/info&gt;
 *   &lt;builder kind="class"&gt;melrotra.fun.sys.standard.Plus&lt;/builder&gt;  or
 *   &lt;builder kind="script" scriptType="jython"&gt;path&lt;/builder&gt;
 *   &lt;inputs min="2" max="2"&gt;&lt;matrix name="a" type="NUMERIC"&gt;description&lt;/matrix&gt;...&lt;/inputs&gt;
 *   &lt;outputs min="1" max="1"&gt;&lt;matrix name="sum" type="NUMERIC" callback="false"&gt;description&lt;/matrix&gt;&lt;/outputs&gt;
 *   &lt;parameters&gt;
 *     &lt;parameter name="p" type="NUMERIC" textType="NORMAL_TEXT" optional="false"&gt;
 *       &lt;info&gt;...&lt;/info&gt;&lt;choices&gt;&lt;choice&gt;...&lt;/choice&gt;&lt;/choices&gt;
 *     &lt;/parameter&gt;
 *   &lt;/parameters&gt;
 * &lt;/template&gt;
 * </pre>
 * The choices element is there only for a parameter with choices.
 */
public class TemplateXML {

	private static final String TEMPLATE = "template";
	private static final String INFO = "info";
	private static final String BUILDER = "builder";
	private static final String KIND = "kind";
	private static final String KIND_CLASS = "class";
	private static final String KIND_SCRIPT = "script";
	private static final String SCRIPT_TYPE = "scriptType";
	private static final String INPUTS = "inputs";
	private static final String OUTPUTS = "outputs";
	private static final String MIN = "min";
	private static final String MAX = "max";
	private static final String MATRIX = "matrix";
	private static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String CALLBACK = "callback";
	private static final String PARAMETERS = "parameters";
	private static final String PARAMETER = "parameter";
	private static final String TEXT_TYPE = "textType";
	private static final String OPTIONAL = "optional";
	private static final String CHOICES = "choices";
	private static final String CHOICE = "choice";

	public static String toXML(Template t) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = (Element) doc.appendChild(doc.createElement(TEMPLATE));
		// The info element is always written, so fromXML reads it unconditionally.
		root.appendChild(doc.createElement(INFO)).setTextContent(t.getInfo());

		Element builder = (Element) root.appendChild(doc.createElement(BUILDER));
		IFunctionBuilder functionBuilder = t.getBuilder();
		// Only the two known builder kinds can be stored. Any other IFunctionBuilder makes saving
		// fail instead of writing a template that could not be read back.
		if (functionBuilder instanceof FunctionBuilderFromClass) {
			builder.setAttribute(KIND, KIND_CLASS);
			builder.setTextContent(((FunctionBuilderFromClass) functionBuilder).getClassName());
		} else if (functionBuilder instanceof FunctionBuilderFromScript) {
			FunctionBuilderFromScript script = (FunctionBuilderFromScript) functionBuilder;
			builder.setAttribute(KIND, KIND_SCRIPT);
			builder.setAttribute(SCRIPT_TYPE, script.getScriptType());
			builder.setTextContent(script.getScriptPath());
		} else {
			throw new XMLException("The template " + t.getNamePackage() + " has the builder " + functionBuilder + " that cannot be saved");
		}

		Element inputs = (Element) root.appendChild(doc.createElement(INPUTS));
		// The limits are written as decimal integers and read back by readInt.
		inputs.setAttribute(MIN, Integer.toString(t.getMinIn()));
		inputs.setAttribute(MAX, Integer.toString(t.getMaxIn()));
		for (InputMatrixInfo info : t.getInputMatricesInfo()) {
			Element m = (Element) inputs.appendChild(doc.createElement(MATRIX));
			m.setAttribute(NAME, info.getName());
			// The enum's toString is written, while fromXML uses valueOf, which matches name().
			// The two agree only while these enums keep Java's default toString.
			m.setAttribute(TYPE, info.getType().toString());
			m.setTextContent(info.getInfo());
		}

		Element outputs = (Element) root.appendChild(doc.createElement(OUTPUTS));
		outputs.setAttribute(MIN, Integer.toString(t.getMinOut()));
		outputs.setAttribute(MAX, Integer.toString(t.getMaxOut()));
		for (OutputMatrixInfo info : t.getOutputMatricesInfo()) {
			Element m = (Element) outputs.appendChild(doc.createElement(MATRIX));
			m.setAttribute(NAME, info.getName());
			m.setAttribute(TYPE, info.getType().toString());
			// The callback flag is written as true or false, the only two texts that readBoolean
			// accepts.
			m.setAttribute(CALLBACK, Boolean.toString(info.isCallback()));
			m.setTextContent(info.getInfo());
		}

		Element parameters = (Element) root.appendChild(doc.createElement(PARAMETERS));
		for (ParameterDefinition def : t.getParametersInfo()) {
			Element p = (Element) parameters.appendChild(doc.createElement(PARAMETER));
			p.setAttribute(NAME, def.getName());
			p.setAttribute(TYPE, def.getType().toString());
			p.setAttribute(TEXT_TYPE, def.getTextType().toString());
			p.setAttribute(OPTIONAL, Boolean.toString(def.isOptional()));
			p.appendChild(doc.createElement(INFO)).setTextContent(def.getInfo());
			// The choices element is written only when isHasChoices is set. On reading, its
			// presence and not its content picks the constructor, so an empty choice list still
			// comes back as a parameter with choices.
			if (def.isHasChoices()) {
				Element choices = (Element) p.appendChild(doc.createElement(CHOICES));
				for (String choice : def.getChoices()) {
					choices.appendChild(doc.createElement(CHOICE)).setTextContent(choice);
				}
			}
		}
		return XMLWriter.documentToString(doc);
	}

	/**
	 * Script templates get a builder that looks the script up through f.
	 */
	public static Template fromXML(NameAndPackage nap, String xml, IScriptFunctionFactory f) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!TEMPLATE.equals(root.getTagName())) {
			throw new XMLException("The template " + nap + " starts with " + root.getTagName() + " instead of " + TEMPLATE);
		}
		try {
			String info = XMLParser.getTheChildWithTag(root, INFO).getTextContent();

			Element builder = XMLParser.getTheChildWithTag(root, BUILDER);
			String kind = builder.getAttribute(KIND);
			IFunctionBuilder functionBuilder;
			if (KIND_CLASS.equals(kind)) {
				// The class name is trimmed, so line breaks around it in a formatted file do no
				// harm. The script path is passed exactly as written.
				functionBuilder = new FunctionBuilderFromClass(builder.getTextContent().trim());
			} else if (KIND_SCRIPT.equals(kind)) {
				functionBuilder = new FunctionBuilderFromScript(builder.getAttribute(SCRIPT_TYPE), builder.getTextContent(), f);
			} else {
				// An absent kind attribute reads as an empty string and ends up here.
				throw new XMLException("The template " + nap + " has the unknown builder kind " + kind);
			}

			Element inputs = XMLParser.getTheChildWithTag(root, INPUTS);
			List<InputMatrixInfo> lstIn = new ArrayList<InputMatrixInfo>();
			for (Element m : XMLParser.getChildrenWithTag(inputs, MATRIX)) {
				// Inputs keep the order of their matrix elements, and that order becomes the order
				// of the array given to Template.
				lstIn.add(new InputMatrixInfo(m.getAttribute(NAME), MatrixType.valueOf(m.getAttribute(TYPE)), m.getTextContent()));
			}

			Element outputs = XMLParser.getTheChildWithTag(root, OUTPUTS);
			List<OutputMatrixInfo> lstOut = new ArrayList<OutputMatrixInfo>();
			for (Element m : XMLParser.getChildrenWithTag(outputs, MATRIX)) {
				// An output without a callback attribute is rejected by readBoolean rather than
				// defaulting to false.
				lstOut.add(new OutputMatrixInfo(m.getAttribute(NAME), MatrixType.valueOf(m.getAttribute(TYPE)), m.getTextContent(),
						readBoolean(m, CALLBACK)));
			}

			List<ParameterDefinition> lstParam = new ArrayList<ParameterDefinition>();
			for (Element p : XMLParser.getChildrenWithTag(XMLParser.getTheChildWithTag(root, PARAMETERS), PARAMETER)) {
				String name = p.getAttribute(NAME);
				ParameterType type = ParameterType.valueOf(p.getAttribute(TYPE));
				ParameterTextType textType = ParameterTextType.valueOf(p.getAttribute(TEXT_TYPE));
				// Each parameter needs its own info child, separate from the template's info.
				String paramInfo = XMLParser.getTheChildWithTag(p, INFO).getTextContent();
				boolean optional = readBoolean(p, OPTIONAL);
				Element choices = XMLParser.getFirstChildWithTag(p, CHOICES);
				if (choices == null) {
					lstParam.add(new ParameterDefinition(name, type, textType, paramInfo, optional));
				} else {
					List<String> lstChoice = new ArrayList<String>();
					for (Element choice : XMLParser.getChildrenWithTag(choices, CHOICE)) {
						lstChoice.add(choice.getTextContent());
					}
					lstParam.add(new ParameterDefinition(name, type, textType, paramInfo, optional, lstChoice));
				}
			}

			// The constructor takes both minimums before both maximums, so the reads interleave
			// the two elements: min of inputs, min of outputs, max of inputs, max of outputs.
			// Swapping them would mix up the limits without any error.
			return new Template(nap, info, functionBuilder, readInt(inputs, MIN), readInt(outputs, MIN), readInt(inputs, MAX), readInt(outputs, MAX),
					lstIn.toArray(new InputMatrixInfo[lstIn.size()]), lstOut.toArray(new OutputMatrixInfo[lstOut.size()]),
					lstParam.toArray(new ParameterDefinition[lstParam.size()]));
		} catch (ClassNotFoundException e) {
			throw new XMLException("Reading the template " + nap + " got", e);
		} catch (IllegalArgumentException e) {
			throw new XMLException("Reading the template " + nap + " got", e);
		}
	}

	/**
	 * An absent attribute is the empty string, which parseInt rejects. So a missing min or max is
	 * reported here with the element named, e.g. "The attribute max of inputs is not an integer".
	 */
	private static int readInt(Element e, String attribute) throws XMLException {
		try {
			return Integer.parseInt(e.getAttribute(attribute));
		} catch (NumberFormatException ex) {
			throw new XMLException("The attribute " + attribute + " of " + e.getTagName() + " is not an integer", ex);
		}
	}

	/**
	 * Unlike the project file's flags, the attribute is not trimmed, so " true" is rejected.
	 */
	private static boolean readBoolean(Element e, String attribute) throws XMLException {
		String text = e.getAttribute(attribute);
		if (!text.equals("true") && !text.equals("false")) {
			throw new XMLException("The attribute " + attribute + " of " + e.getTagName() + " is " + text + " instead of true or false");
		}
		return Boolean.parseBoolean(text);
	}
}
