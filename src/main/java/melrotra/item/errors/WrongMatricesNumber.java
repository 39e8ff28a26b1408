package melrotra.item.errors;

import melrotra.item.type.MatrixInOut;

/**
 * When creating a function and the number of matrices is not corresponding to the number needed.
 * 
 * 
 */
public class WrongMatricesNumber extends Exception {
	private static final long serialVersionUID = 3834313951126106933L;

	private int needed;
	private int got;
	private MatrixInOut inOut;

	/**
	 * No message reaches super, so getMessage() returns null, and only toString describes the
	 * error.
	 */
	public WrongMatricesNumber(MatrixInOut inOut, int needed, int got) {
		this.needed = needed;
		this.got = got;
		this.inOut = inOut;
	}

	public int getGot() {
		return got;
	}

	public int getNeeded() {
		return needed;
	}

	public MatrixInOut getInOut() {
		return inOut;
	}

	public String toString() {
		// For needed 2 and got 1, this gives "Wrong <inOut> matrices number. Needed 2, got 1".
		return new StringBuilder("Wrong ").append(inOut).append(" matrices number. Needed ").append(needed).append(", got ").append(got).toString();

	}
}
