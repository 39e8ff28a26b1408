/*
 * Three forms a text parameter may take: normal, large or file.
 */
package melrotra.item.type;

public enum ParameterTextType {
	NORMAL_TEXT, LARGE_TEXT, FILE;
}
