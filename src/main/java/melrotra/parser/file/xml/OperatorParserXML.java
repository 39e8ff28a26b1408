package melrotra.parser.file.xml;

import java.util.LinkedHashMap;
import java.util.Map;

import melrotra.parser.OperatorParser;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;

import org.w3c.dom.Element;

/**
 * Reads the operators and the functions they stand for, like
 * &lt;operatorsToFunctions&gt;&lt;operatorToFunction operator="+" function="plus"/&gt;&lt;/operatorsToFunctions&gt;.
 */
public class OperatorParserXML {

	private static final String TAG_ROOT = "operatorsToFunctions";
	private static final String TAG_OPERATOR_TO_FUNCTION = "operatorToFunction";
	private static final String ATTR_OPERATOR = "operator";
	private static final String ATTR_FUNCTION = "function";

	/**
	 * Adds every operator of the XML to the parser, or none if the XML is wrong.
	 * @throws XMLException if the XML is malformed, the root is wrong, an operator is not one
	 *     character or a function is missing
	 */
	public static void fromXML(String xml, OperatorParser operatorParser) throws XMLException {
		final Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!root.getTagName().equals(TAG_ROOT)) {
			throw new XMLException("The root of the operators is " + root.getTagName() + " instead of " + TAG_ROOT);
		}
		// Operators are collected first and handed to the parser only after every element has
		// passed the checks, so a bad element leaves the parser untouched. LinkedHashMap keeps
		// document order. A repeated operator keeps its last function but its first position.
		final Map<Character, String> functionByOperator = new LinkedHashMap<Character, String>();
		for (Element elem : XMLParser.getChildrenWithTag(root, TAG_OPERATOR_TO_FUNCTION)) {
			// DOM returns a missing attribute as an empty string, so it fails the checks below
			// rather than giving null.
			final String operator = elem.getAttribute(ATTR_OPERATOR);
			final String function = elem.getAttribute(ATTR_FUNCTION);
			// Exactly one character is allowed: both "+=" and a missing attribute are rejected.
			if (operator.length() != 1) {
				throw new XMLException("The operator '" + operator + "' is not a single character");
			}
			if (function.length() == 0) {
				throw new XMLException("The operator " + operator + " has no function");
			}
			functionByOperator.put(operator.charAt(0), function);
		}
		for (Map.Entry<Character, String> entry : functionByOperator.entrySet()) {
			operatorParser.addOperatorToFunction(entry.getKey(), entry.getValue());
		}
	}

}
