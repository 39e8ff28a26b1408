package melrotra.item.matrix;

import melrotra.item.IReadItem;
import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixType;

/**
 * Implemented by both the live Matrix and its serializable MatrixData, so readers can take either
 * one.
 */
public interface IMatrixRead extends IReadItem {

	/**
	 * Get the matrix horizontal dimension.
	 */
	public int getSizeX();

	/**
	 * Get the matrix vertical dimension.
	 */
	public int getSizeY();

	/**
	 * Get the matrix type.
	 */
	public MatrixType getMatrixType();

	/**
	 * return the matrix in the form of an array of objects.
	 */
	public Object[] getValuesAsObjArr();

	@Override
	public NameAndPackage getNamePackage();

	public boolean isBase();

}
