/*
 * Extends a matrix definition with a callback flag that joins equality and hashing, so two outputs
 * for the same matrix differ when their flags differ.
 */
package melrotra.item.matrix;

import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixType;

/**
 * Definition of an output matrix, with a callback flag.
 * 
 */
public class OutputMatrixDefinition extends MatrixDefinition {

	private static final long serialVersionUID = 901794573082380234L;

	private boolean callback;

	public OutputMatrixDefinition(NameAndPackage nap, MatrixType type, boolean callback) {
		super(nap, type);
		this.callback = callback;
	}

	public boolean isCallback() {
		return callback;
	}
	
	/**
	 * Get the matrix definition part of this output matrix definition
	 */
	public MatrixDefinition getMatrixDefinition(){
		// Drops the flag and the subclass identity, giving an object that can equal plain
		// definitions.
		return new MatrixDefinition(getNamePackage(), getType());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mixes in the flag with the same 1231 and 1237 constants that Boolean.hashCode uses, on
		// top of the parent's hash.
		result = prime * result + (callback ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent check already rejects null and requires the exact same class, so the cast
		// below cannot fail.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		OutputMatrixDefinition other = (OutputMatrixDefinition) obj;
		if (callback != other.callback)
			return false;
		return true;
	}

}
