package melrotra.parser.rawtree;

import java.util.List;

import melrotra.parser.NodeType;

/**
 * A function applied to its argument nodes, in argument order.
 */
public class RawFunctionNode implements IRawExpressionNode {

	private final String functionName;
	private final List<IRawExpressionNode> children;

	/**
	 * @param functionName the function name, as written
	 * @param children the arguments; the list is kept as given
	 */
	public RawFunctionNode(String functionName, List<IRawExpressionNode> children) {
		this.functionName = functionName;
		// The list is not copied, so later changes to the caller's list show in this node.
		this.children = children;
	}

	public String getValue() {
		return functionName;
	}

	public NodeType getNodeType() {
		return NodeType.FUNCTION;
	}

	public List<IRawExpressionNode> getChildren() {
		return children;
	}

	@Override
	public String toString() {
		// Prints the name followed by the list's own format, for example plus[a, b] for a standard
		// list of two matrix nodes.
		return functionName + children;
	}

}
