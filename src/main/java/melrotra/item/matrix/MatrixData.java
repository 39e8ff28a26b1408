/*
 * Serializable snapshot of a matrix's name-package, X and Y sizes and base flag, answering the
 * same read interface as a live matrix. Subclasses supply the type and the values.
 */
package melrotra.item.matrix;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

public abstract class MatrixData implements IMatrixRead, Serializable {

	/**
	 * Fixed so that serialized snapshots stay readable while the class's serial form is unchanged.
	 */
	private static final long serialVersionUID = 5163312414021721782L;

	private int sizeX;
	private int sizeY;
	private NameAndPackage namePackage;
	private boolean base;

	/**
	 * Values are captured at construction and have no setters, so the snapshot keeps these sizes
	 * even if the source matrix is later given new values.
	 */
	public MatrixData(NameAndPackage namePackage, int sizeX, int sizeY, boolean base) {
		super();
		this.namePackage = namePackage;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.base = base;
	}

	@Override
	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	@Override
	public int getSizeX() {
		return sizeX;
	}

	@Override
	public int getSizeY() {
		return sizeY;
	}

	@Override
	public abstract MatrixType getMatrixType();

	@Override
	public abstract Object[] getValuesAsObjArr();

	@Override
	public ItemType getItemType() {
		return ItemType.MATRIX;
	}

	@Override
	public boolean isBase() {
		return base;
	}
}
