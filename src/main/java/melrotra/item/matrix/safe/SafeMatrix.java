package melrotra.item.matrix.safe;

import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.project.Project;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Safe implementation wrapper for {@link Matrix}
 * Safe means that invoking the methods on this wrapper instance is thread safe
 * 
 *
 */
public abstract class SafeMatrix implements IRMatrix {
	
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = 5433116852091432517L;

	/**
	 * {@link Matrix} instance wrapped  by this {@link SafeMatrix}
	 */
	private Matrix matrix;
	
	/**
	 * constructor
	 * @param matrix {@link Matrix} instance wrapped by this {@link SafeMatrix}
	 */
	public SafeMatrix(Matrix matrix) {
		// Every guarded call locks through matrix.getMutex(), not through this wrapper, so
		// wrappers around one matrix use that matrix's mutex.
		this.matrix = matrix;
	}
	  
	/**
	 * the {@link  MatrixType}
	 * @return the {@link  MatrixType}
	 */
	public MatrixType getMatrixType() {
		// Type, name, listeners, project and definition are delegated without taking the mutex.
		return matrix.getMatrixType();
	}
	
	/**
	 * the {@link NameAndPackage} (unique identifier with name and package)
	 * @return the {@link NameAndPackage} (unique identifier with name and package)
	 */
	public NameAndPackage getNamePackage() {
		return matrix.getNamePackage();
	}

	/**
	 * get the size x, thread safe
	 * @return number of rows in the respective {@link Matrix}
	 */
	public int getSizeX() throws SafeException {
		// lockRead sits inside the outer try, so an interrupt while waiting becomes a
		// SafeException. The inner finally is reached only after the lock was acquired, so it
		// never unlocks a lock that was not taken.
		try {
			matrix.getMutex().lockRead();
			try {
				// The value is read while the read lock is held. The finally releases the lock
				// even if this call throws.
				return this.matrix.getSizeX();
			} finally {
				matrix.getMutex().unlockRead();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when locking the matrix to get the size x");
		}
	}

	/**
	 * get the size y, thread safe
	 * @return number of columns in the respective {@link Matrix}
	 */
	public int getSizeY() throws SafeException {
		try {
			matrix.getMutex().lockRead();
			try {
				return this.matrix.getSizeY();
			} finally {
				matrix.getMutex().unlockRead();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when locking the matrix to get the size y");
		}
	}

	/**
	 * get values as object array, thread safe
	 * @return the values as Object array
	 */
	public Object[] getValuesAsObjArr() throws SafeException {
		try {
			matrix.getMutex().lockRead();
			try {
				// Same lock pattern as getSizeX. The typed getValues methods in the subclasses
				// cast this result.
				return this.matrix.getValuesAsObjArr();
			} finally {
				matrix.getMutex().unlockRead();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when locking the matrix to get values as object array");
		}
	}

	/**
	 * check if this is a base matrix, thread safe
	 * @return true if this is a base matrix
	 */
	public boolean isBase() throws SafeException {
		try {
			matrix.getMutex().lockRead();
			try {
				return this.matrix.isBase();
			} finally {
				matrix.getMutex().unlockRead();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when locking the matrix to check if it is a base matrix");
		}
	}

	/**
	 * the {@link ItemType} of this item
	 * @return always {@link ItemType#MATRIX}
	 */
	public ItemType getItemType() {
		// Constant, so it needs no lock.
		return ItemType.MATRIX;
	}

	/**
	 * add a {@link IMatrixListener} to this {@link Matrix}
	 * @param listener {@link IMatrixListener} to add to this {@link Matrix}
	 */
	public void addListener(IMatrixListener listener) {
		// Listener registration is delegated without taking the mutex.
		matrix.addListener(listener);
	}

	/**
	 * builds the {@link MatrixData} to be sent to a client.
	 * Does this in a thread safe manner.
	 * @return the respective {@link MatrixData} of the current matrix
	 */
	public MatrixData buildDataInternal() throws SafeException {
		// All typed buildData methods go through here, so this is the single place where their
		// read lock is held.
		try {
			matrix.getMutex().lockRead();
			try {
				return this.matrix.buildData();
			} finally {
				matrix.getMutex().unlockRead();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when locking the matrix to check if it is a base matrix");
		}
	}
	

	/**
	 * get the comment for this {@link Matrix}, thread safe
	 * @return the comment for this {@link Matrix}
	 */
	public String getComment() throws SafeException {
		try {
			matrix.getMutex().lockRead();
			try {
				return this.matrix.getComment();
			} finally {
				matrix.getMutex().unlockRead();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when locking the matrix to check if it is a base matrix");
		}
		
	}

	/**
	 * the listeners to this {@link Matrix}
	 * @return the listeners to this {@link Matrix}
	 */
	public List<IMatrixListener> getListeners() {
		return matrix.getListeners();
	}

	/**
	 * the unique identifying {@link Project} for the {@link Matrix}
	 * @return the unique identifying {@link Project} for the {@link Matrix}
	 */
	public Project getProject() {
		return matrix.getProject();
	}

	/**
	 * removes a {@link IMatrixListener} from this {@link Matrix}
	 * @param listener {@link IMatrixListener} to remove from this {@link Matrix}
	 */
	public void removeListener(IMatrixListener listener) {
		matrix.removeListener(listener);
	}

	/**
	 * a base table has parameterizable data, but this is not a formula itself, just data
	 * other matrices may contain formulas and tables
	 * construct this matrix as base matrix to chose on load time which data to be used
	 * @param base set this matrix as base matrix
	 */
	public void setAsBase(boolean base) throws SafeException {
		try {
			// Setters take the write lock rather than the read lock used by the getters.
			matrix.getMutex().lockWrite();
			try {
				this.matrix.setAsBase(base);
			} finally {
				matrix.getMutex().unlockWrite();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when locking the matrix to set the matrix to a base matrix");
		}
	}
	
	/**
	 * set the comment for this matrix
	 * @param comment comment for this matrix
	 */
	public void setComment(String comment) throws SafeException {
		try {
			matrix.getMutex().lockWrite();
			try {
				this.matrix.setComment(comment);
			} finally {
				matrix.getMutex().unlockWrite();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when setting the comment of the matrix");
		}
	}
	
	/**
	 * set values as object array, thread safe
	 * @param values values to set from object array
	 * @throws ArgumentException if the values cannot be assigned
	 */
	public void setValuesAsObjArrAndNotify(Object[] values)
			throws ArgumentException, SafeException {
		try {
			matrix.getMutex().lockWrite();
			try {
				// Any notification made by the wrapped call happens before the write lock is
				// released in finally.
				this.matrix.setValuesAsObjArrAndNotify(values);
			} finally {
				matrix.getMutex().unlockWrite();
			}
		} catch (InterruptedException e) {
			throw new SafeException("interrupted when setting the values of the matrix");
		}
	}
	
	/**
	 * get the underlying {@link Matrix} (data implementation of all formula and dataTable data)
	 * @return the underlying {@link Matrix} (data implementation of all formula and dataTable data)
	 */
	public Matrix getMatrix() {
		// Calls made directly on the returned matrix bypass the locking done by this wrapper.
		return matrix;
	}
	
	/**
	 * the unmodifyable png definition of this {@link Matrix}
	 * @return the unmodifyable png definition of this {@link Matrix}
	 */
	public MatrixDefinition getDefinition() {
		return matrix.getDefinition();
	}
	
	/**
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Goes through getDefinition, so toString takes no lock and throws no SafeException.
		return getDefinition().toString();
	}
	
}
