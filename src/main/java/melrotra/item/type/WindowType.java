package melrotra.item.type;

/**
 * The three possible operations modes
 */
public enum WindowType {
	/**
	 * Ordinals follow VIEW, EDIT, INFO; reordering changes every ordinal.
	 */
	VIEW, EDIT, INFO;
}
