package melrotra.parser.rawtree;

import melrotra.parser.NodeType;

/**
 * A matrix named in the expression.
 */
public class RawMatrixNode implements IRawExpressionNode {

	private final String namePackageText;

	/**
	 * @param namePackageText the matrix name, as package.name or name
	 */
	public RawMatrixNode(String namePackageText) {
		this.namePackageText = namePackageText;
	}

	public String getValue() {
		return namePackageText;
	}

	public NodeType getNodeType() {
		return NodeType.MATRIX;
	}

	@Override
	public String toString() {
		// Same as getValue: the name exactly as written, with no quotes, unlike a parameter node.
		return namePackageText;
	}

}
