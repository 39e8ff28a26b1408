package melrotra.item.presentation.attributes;

import java.io.Serializable;

import melrotra.item.type.Alignment;
import melrotra.item.type.Side;

/**
 * Where one presented object goes: the id of the object it is attached to (null for a root), the
 * side of that parent it is placed on, and how it is aligned there. Side and alignment may be null.
 */
public class PresentedAttributes implements Serializable {
	private static final long serialVersionUID = 5839271937409162214L;

	/**
	 * Null makes a root; otherwise InternalPresentation requires that an object with this id was
	 * added first.
	 */
	private String parentId;
	private Side side;
	private Alignment alignment;

	/**
	 * Nothing is checked here; null values are kept as given.
	 */
	public PresentedAttributes(String parentId, Side side, Alignment alignment) {
		this.parentId = parentId;
		this.side = side;
		this.alignment = alignment;
	}

	public String getParentId() {
		return parentId;
	}

	public Side getSide() {
		return side;
	}

	public Alignment getAlignment() {
		return alignment;
	}
}
