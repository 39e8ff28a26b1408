/*
 * Identifies a matrix by its name-package and type and serves as a value object. Equality and hash
 * code both use just those two fields and accept nulls in either.
 */
package melrotra.item.matrix;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixType;

/**
 * Holds the name, package and the type of the matrix
 *
 */
public class MatrixDefinition implements Serializable{
	private static final long serialVersionUID = -2878540897049541811L;
	private NameAndPackage namePackage;
	private MatrixType type;

	public MatrixDefinition(NameAndPackage namePackage, MatrixType type) {
		super();
		this.namePackage = namePackage;
		this.type = type;
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public MatrixType getType() {
		return type;
	}

	/**
	 * Combines the two fields with the usual 31 multiplier, treating null as 0, so definitions
	 * that are equal always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((namePackage == null) ? 0 : namePackage.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so an OutputMatrixDefinition never equals a plain
		// MatrixDefinition with the same fields; getMatrixDefinition on the subclass exists for
		// that comparison.
		if (getClass() != obj.getClass())
			return false;
		MatrixDefinition other = (MatrixDefinition) obj;
		// Two null name-packages count as equal; a null on one side only does not.
		if (namePackage == null) {
			if (other.namePackage != null)
				return false;
		} else if (!namePackage.equals(other.namePackage))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "MatrixDefinition [namePackage=" + namePackage + ", type="
				+ type + "]";
	}
	
	
}
