package melrotra.item.type;

/**
 * Is the matrix an input parameter of a function or is it result of it? IN or
 * OUT
 */
public enum MatrixInOut {
	/**
	 * valueOf accepts only "IN" or "OUT", matched case-sensitively.
	 */
	IN, OUT;
}
