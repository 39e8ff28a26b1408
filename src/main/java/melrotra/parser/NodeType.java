/*
 * Three node kinds: function, matrix and parameter.
 */
package melrotra.parser;

public enum NodeType {
	FUNCTION, MATRIX, PARAMETER
}
