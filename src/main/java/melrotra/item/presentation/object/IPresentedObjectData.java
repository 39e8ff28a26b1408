package melrotra.item.presentation.object;

import java.io.Serializable;

import melrotra.item.type.PresentedType;

/**
 * The content of one presented object: a matrix or a text.
 */
public interface IPresentedObjectData extends Serializable {
	/**
	 * MATRIX for PresentedMatrixData and TEXT for PresentedText, so callers can cast by it.
	 */
	PresentedType getType();
}
