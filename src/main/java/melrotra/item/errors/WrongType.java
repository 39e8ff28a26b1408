/*
 * Checked exception carrying the details of a matrix whose type does not match what a function
 * needs: whether it is an input or output matrix, its name and package, and the needed and actual
 * types. No message is passed to Exception, so getMessage returns null and the readable text comes
 * only from toString.
 */
package melrotra.item.errors;

import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixInOut;
import melrotra.item.type.MatrixType;

/**
 * When creating a function and the type of the matrices is not corresponding to the type needed by the function.
 * 
 * 
 */
public class WrongType extends Exception {
	private static final long serialVersionUID = 3978422533475285300L;

	private MatrixInOut inOut;
	private NameAndPackage namePackage;
	private MatrixType neededType;
	private MatrixType gotType;

	public WrongType(MatrixInOut inOut, NameAndPackage namePackage, MatrixType neededType, MatrixType gotType) {
		this.inOut = inOut;
		this.namePackage = namePackage;
		this.neededType = neededType;
		this.gotType = gotType;
	}

	public MatrixType getGotType() {
		return gotType;
	}

	public NameAndPackage getNameAndPackage() {
		return namePackage;
	}

	public MatrixType getNeededType() {
		return neededType;
	}

	public MatrixInOut getInOut() {
		return inOut;
	}

	/**
	 * Builds text such as "Wrong <inOut> matrix type for matrix <name>. Needed <needed>, got
	 * <got>" from each field's own string form.
	 */
	public String toString() {
		return new StringBuilder("Wrong ").append(inOut).append(" matrix type for matrix ").append(namePackage).append(".").append(" Needed ")
				.append(neededType).append(", got ").append(gotType).toString();

	}

}
