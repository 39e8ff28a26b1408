package melrotra.parser.rawtree;

import melrotra.parser.NodeType;

/**
 * A parameter given in quotes in the expression.
 */
public class RawParameterNode implements IRawExpressionNode {

	private final String text;

	/**
	 * @param text the text between the quotes, escapes included
	 */
	public RawParameterNode(String text) {
		this.text = text;
	}

	public String getValue() {
		return text;
	}

	public NodeType getNodeType() {
		return NodeType.PARAMETER;
	}

	@Override
	public String toString() {
		// Puts the quotes back around the kept text, escapes left as written, for example "a b".
		return "\"" + text + "\"";
	}

}
