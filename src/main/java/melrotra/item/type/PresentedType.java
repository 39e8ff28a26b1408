/*
 * Two presented kinds, a matrix or text, as constants.
 */
package melrotra.item.type;

public enum PresentedType {
	MATRIX, TEXT;
}
