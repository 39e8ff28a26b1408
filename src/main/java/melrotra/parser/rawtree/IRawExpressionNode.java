package melrotra.parser.rawtree;

import melrotra.parser.NodeType;

/**
 * A node of the tree an expression is parsed into, before any name is resolved.
 */
public interface IRawExpressionNode {

	/** The function name, the matrix name or the parameter text, as written. */
	String getValue();

	/**
	 * Says which raw node kind this is, for example FUNCTION, MATRIX or PARAMETER.
	 */
	NodeType getNodeType();

}
