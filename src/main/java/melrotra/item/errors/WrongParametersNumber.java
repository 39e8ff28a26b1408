package melrotra.item.errors;

/**
 * When creating a function and the number of parameters (double) is not corresponding to the number needed by the function.
 * 
 * 
 */
public class WrongParametersNumber extends Exception {
	private static final long serialVersionUID = 3617014135184240945L;

	private int needed;
	private int got;

	/**
	 * No message reaches super, so getMessage() is null, and toString carries the text.
	 */
	public WrongParametersNumber(int needed, int got) {
		this.needed = needed;
		this.got = got;
	}

	public int getGot() {
		return got;
	}

	public int getNeeded() {
		return needed;
	}

	public String toString() {
		// For needed 3 and got 2, this gives "Wrong parameters number. Needed 3, got 2".
		return new StringBuilder("Wrong parameters number. Needed ").append(needed).append(", got ").append(got).toString();
	}
}
