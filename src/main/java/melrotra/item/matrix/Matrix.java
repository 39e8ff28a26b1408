package melrotra.item.matrix;

import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.ProjectItem;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.IMatrixNotifier;
import melrotra.item.events.matrix.MatrixNotifier;
import melrotra.item.project.Project;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

/*
 * Project item holding matrix values, notifying its listeners of changes.
 */
public abstract class Matrix extends ProjectItem implements IMatrixNotifier, IMatrixRead {

	/**
	 * Both sizes stay 0 until values are first set.
	 */
	protected int sizeY;

	protected int sizeX;

	/**
	 * Built at field initialisation, so listeners can be added right after construction, before
	 * any values exist.
	 */
	protected MatrixNotifier notifier = new MatrixNotifier();

	private MatrixMutex mutex;

	private boolean base;

	public Matrix(NameAndPackage nap, Project project, boolean base) {
		super(nap, project);
		this.base = base;
		// Must come after super, because MatrixMutex reads the project's runtime settings through
		// getProject.
		mutex = new MatrixMutex(this);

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
	public boolean isBase() {
		return base;
	}

	@Override
	public abstract Object[] getValuesAsObjArr();

	public MatrixMutex getMutex() {
		return mutex;
	}

	/**
	 * Sets the matrix as containing base values
	 */
	public void setAsBase(boolean base) {
		// Changing the flag sends no event. Listeners only see it in data built later.
		this.base = base;
	}

	/**
	 * Sets and notifies new values
	 * 
	 * @throws ArgumentException
	 */
	public abstract void setValuesAsObjArrAndNotify(Object[] values) throws ArgumentException;

	/**
	 * Adds listener of matrix events
	 */
	public void addListener(IMatrixListener listener) {
		notifier.addListener(listener);
	}

	/**
	 * Removes listener of matrix events
	 */
	public void removeListener(IMatrixListener listener) {
		notifier.removeListener(listener);
	}

	public List<IMatrixListener> getListeners() {
		return notifier.getListeners();
	}

	@Override
	public ItemType getItemType() {
		return ItemType.MATRIX;
	}

	/**
	 * Returns lightweight data of the matrix
	 */
	public abstract MatrixData buildData();
	
	/**
	 * Returns the definition of this matrix
	 */
	public MatrixDefinition getDefinition(){
		// Returns a new value object on each call, so compare results with equals, not ==.
		return new MatrixDefinition(getNamePackage(), getMatrixType());
	}
}
