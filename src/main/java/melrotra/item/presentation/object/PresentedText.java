/*
 * Carries a plain string as presented object data and reports TEXT as its type, which sets it
 * apart from a presented matrix.
 */
package melrotra.item.presentation.object;

import melrotra.item.type.PresentedType;

/**
 * A presented text.
 */
public class PresentedText implements IPresentedObjectData {
	private static final long serialVersionUID = 1486170232958312767L;

	private String text;

	public PresentedText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public PresentedType getType() {
		return PresentedType.TEXT;
	}
}
