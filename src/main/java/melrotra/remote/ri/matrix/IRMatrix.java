package melrotra.remote.ri.matrix;

import java.rmi.RemoteException;

import melrotra.item.matrix.safe.SafeException;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRProjectItem;

/**
 * The client view of a matrix. SafeMatrix is this view in-process.
 */
public interface IRMatrix extends IRProjectItem {
	MatrixType getMatrixType() throws RemoteException;

	String getComment() throws RemoteException, SafeException;

	/**
	 * For a single row of two values, getSizeY gives 2.
	 */
	int getSizeX() throws RemoteException, SafeException;

	int getSizeY() throws RemoteException, SafeException;

	/**
	 * Both this and the sizes can throw SafeException.
	 */
	boolean isBase() throws RemoteException, SafeException;
}
