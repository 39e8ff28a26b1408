package melrotra.item.project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import melrotra.file.FileWriteException;
import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.file.xml.MatrixXML;
import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.IItemAdder;
import melrotra.item.ILoadReport;
import melrotra.item.InfoGatherer;
import melrotra.item.InfoGathererException;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.ProjectItem;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;
import melrotra.util.XMLException;

/**
 * Manages the matrices in the project. A Matrix object is never replaced behind its name: charts,
 * presentations and functions hold the object itself.
 */
public class MatricesRepository implements IRepository {

	/**
	 * Sorted by name; renames remove and re-add so the key follows the matrix's name.
	 */
	private Map<NameAndPackage, Matrix> mapMatrix = new TreeMap<NameAndPackage, Matrix>();
	private ProjectNotifier notifier;
	private IItemsSaver saver;
	private IProjectLoader loader;
	private String rootDir;
	private String projectName;
	private InternalItemFactory factory;
	private ProjectRepositories repositories;
	private InfoGatherer infoGatherer;

	public MatricesRepository(ProjectNotifier notifier, IProjectLoader loader, IItemsSaver saver, String rootDir, String projectName,
			InternalItemFactory factory, ProjectRepositories repositories, InfoGatherer infoGatherer) {
		this.notifier = notifier;
		this.loader = loader;
		this.saver = saver;
		this.rootDir = rootDir;
		this.projectName = projectName;
		this.factory = factory;
		this.repositories = repositories;
		this.infoGatherer = infoGatherer;
	}

	/**
	 * Adds a new matrix with the data's values; data without values gives a matrix without values.
	 */
	public Matrix addMatrix(MatrixData data) throws ProjectException {
		NameAndPackage namePkg = data.getNamePackage();
		// Checked before the matrix is built, so a duplicate creates nothing.
		if (mapMatrix.containsKey(namePkg)) {
			throw new ProjectException("The matrix " + namePkg + " that you are adding is already in the project");
		}
		// Throws for ANY, which no matrix can have.
		Matrix matrix = factory.newMatrix(namePkg, data.getMatrixType(), data.isBase());
		Object[] values = data.getValuesAsObjArr();
		if (values != null) {
			try {
				// Values are set before the matrix is in the map or saved, so a bad value adds
				// nothing.
				matrix.setValuesAsObjArrAndNotify(values);
			} catch (ArgumentException e) {
				throw new ProjectException("Setting the values of the matrix " + namePkg + " got", e);
			}
		}
		// Added and announced before the file is written.
		addMatrixInternal(matrix);
		saveMatrix(matrix);
		return matrix;
	}

	private void addMatrixInternal(Matrix matrix) throws ProjectException {
		Project.addToMap(matrix, mapMatrix, true);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.ADD, matrix.getNamePackage(), ItemType.MATRIX, null));
	}

	/**
	 * Gives the matrix named by an output definition, creating it (not base) when the project does
	 * not have it. The caller has checked that an existing one has the same type.
	 */
	Matrix getOrAddOutputMatrix(OutputMatrixDefinition definition) throws ProjectException {
		Matrix matrix = mapMatrix.get(definition.getNamePackage());
		// An existing matrix is returned as is, with no type check here.
		if (matrix == null) {
			// Outputs created here are never base matrices.
			matrix = factory.newMatrix(definition.getNamePackage(), definition.getType(), false);
			addMatrixInternal(matrix);
			saveMatrix(matrix);
		}
		return matrix;
	}

	/**
	 * Gets a matrix in the project
	 * 
	 * @throws ProjectException
	 *             no such matrix
	 */
	public Matrix getMatrix(NameAndPackage namePkg) throws ProjectException {
		Matrix matrix = mapMatrix.get(namePkg);
		if (matrix == null) {
			throw new ProjectException("No matrix with name-package " + namePkg + " found in the project " + projectName);
		}
		return matrix;
	}

	/**
	 * Unlike getMatrix, this returns null for an unknown name instead of throwing.
	 */
	public Matrix getMatrixInternal(NameAndPackage namePkg) {
		return mapMatrix.get(namePkg);
	}

	/**
	 * Removes a matrix that no function, chart or presentation uses.
	 * 
	 * @throws ProjectCheckException
	 *             there is no such matrix or another item uses it
	 */
	public void deleteMatrix(NameAndPackage namePkg) throws ProjectException, ProjectCheckException {
		Matrix matrix = mapMatrix.get(namePkg);
		if (matrix == null) {
			throw new ProjectCheckException("The matrix " + namePkg + " does not exist, therefore it cannot be deleted");
		}
		// Checked before anything changes, so a refused delete leaves the matrix in place.
		ProjectItem[] users = getDependencies(new Matrix[] { matrix });
		if (users.length > 0) {
			throw new ProjectCheckException("The matrix " + namePkg + " cannot be deleted because it is used by " + Arrays.toString(users));
		}
		try {
			mapMatrix.remove(namePkg);
			notifier.notifyProjectEvent(new ProjectEvent(OperationType.DELETE, namePkg, ItemType.MATRIX, null));
			saver.removeItem(rootDir, ItemType.MATRIX, namePkg);
		} catch (FileWriteException e) {
			throw new ProjectException("Deleting the matrix " + namePkg + " from the project " + projectName + " got", e);
		}
	}

	private ProjectItem[] getDependencies(Matrix[] matrices) throws ProjectException {
		try {
			return infoGatherer.getMatricesDependencies(matrices);
		} catch (InfoGathererException e) {
			throw new ProjectException("Gathering the items that use the matrices " + Arrays.toString(matrices) + " got", e);
		}
	}

	/**
	 * Renames a matrix, then saves again the functions, charts and presentations that name it.
	 */
	public void renameMatrix(Matrix matrix, NameAndPackage newNamePkg, Project project) throws ProjectException {
		// Charts and presentations find their matrices by name, so the users are gathered before
		// the name changes.
		ProjectItem[] users = getDependencies(new Matrix[] { matrix });
		NameAndPackage oldNamePkg = renameMatrixInternal(matrix, newNamePkg);
		// The event goes out after the map and the file are renamed and before the users are
		// saved.
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.RENAME, oldNamePkg, ItemType.MATRIX, newNamePkg));
		saveDependencies(users);
	}

	/**
	 * Same checks and order as the renames of the other repositories.
	 */
	private NameAndPackage renameMatrixInternal(Matrix matrix, NameAndPackage newNamePkg) throws ProjectException {
		NameAndPackage oldNamePkg = null;
		try {
			// Both checks run before the map changes, so a refused rename leaves it as it was.
			if (mapMatrix.containsKey(newNamePkg)) {
				throw new ProjectException("A matrix with package " + newNamePkg + " already exists");
			}
			oldNamePkg = matrix.getNamePackage();
			if (oldNamePkg.equals(newNamePkg)) {
				throw new ProjectException("The destination package is the same as the original for matrix " + oldNamePkg);
			}
			// Removed under the old key before the name changes, then added back under the new
			// one, as the sorted map requires.
			mapMatrix.remove(oldNamePkg);
			matrix.rename(newNamePkg);
			Project.addToMap(matrix, mapMatrix, true);
			saver.renameItem(rootDir, ItemType.MATRIX, oldNamePkg, newNamePkg);
		} catch (FileWriteException e) {
			throw new ProjectException("Renaming the matrix " + oldNamePkg + " to " + newNamePkg + " got", e);
		}
		return oldNamePkg;
	}

	/**
	 * Each user is updated and saved once, even when it uses several of the renamed matrices.
	 */
	private void saveDependencies(ProjectItem[] users) throws ProjectException {
		FunctionsRepository functions = repositories.getFunctionsRepository();
		ChartsRepository charts = repositories.getChartsRepository();
		PresentationsRepository presentations = repositories.getPresentationsRepository();
		// Duplicates are dropped and the first-seen order is kept.
		for (ProjectItem user : new LinkedHashSet<ProjectItem>(Arrays.asList(users))) {
			if (user instanceof FunctionHandler) {
				functions.updateFunctionInternal((FunctionHandler) user);
				functions.saveFunction((FunctionHandler) user);
			} else if (user instanceof Chart) {
				charts.updateChartInternal((Chart) user);
				charts.saveChart((Chart) user);
			} else {
				presentations.updatePresentationInternal((Presentation) user);
				presentations.savePresentation((Presentation) user);
			}
		}
	}

	/**
	 * Saves a matrix changed by a client, with its values.
	 */
	public void updateMatrix(Matrix matrix) throws ProjectException {
		NameAndPackage namePkg = matrix.getNamePackage();
		// Compared by identity: another matrix with the same name is refused.
		if (mapMatrix.get(namePkg) != matrix) {
			throw new ProjectException("The matrix " + namePkg + " that you are updating is not in the project " + projectName);
		}
		// Listeners are told before the file is written.
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.UPDATE, namePkg, ItemType.MATRIX, null));
		saveMatrix(matrix);
	}

	void saveMatrix(Matrix matrix) throws ProjectException {
		try {
			saver.saveItem(rootDir, ItemType.MATRIX, matrix.getNamePackage(), MatrixXML.toXML(matrix));
		} catch (XMLException e) {
			throw new ProjectException("Converting the matrix " + matrix.getNamePackage() + " to XML so that it can be saved got", e);
		} catch (FileWriteException e) {
			throw new ProjectException("Saving the matrix " + matrix.getNamePackage() + " got", e);
		}
	}

	/**
	 * Each matrix is added as it is read; a bad file is reported as a message and the others still
	 * load.
	 */
	public void loadInProject(final ILoadReport report, final Project project) {
		loader.loadItems(rootDir, ItemType.MATRIX, notifier, new IItemAdder() {
			public void addItem(NameAndPackage namePkg, String xml) {
				try {
					// The matrix comes with the values from its file.
					addMatrixInternal(MatrixXML.fromXML(namePkg, xml, project));
					report.loaded(ItemType.MATRIX);
				} catch (XMLException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the matrix XML file with xml " + xml + " got", e));
				} catch (ProjectException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the matrix XML file with xml " + xml + " got", e));
				}
			}

			public void itemsToAdd(int num) {
				report.toLoad(ItemType.MATRIX, num);
			}
		});
	}

	public Collection<Matrix> getItems() {
		// A view of the map: it shows later adds and removes, in name order.
		return mapMatrix.values();
	}

	public Item getItem(NameAndPackage namePkg) {
		return mapMatrix.get(namePkg);
	}

	public void saveItem(Item item) throws ProjectException {
		// Any item that is not a Matrix throws ClassCastException.
		saveMatrix((Matrix) item);
	}

	/**
	 * Moves each matrix on its own: a failure is collected as a message and the rest continue.
	 * Events and messages are sent as one batch each, and only when non-empty; then the users of
	 * the moved matrices are saved again.
	 */
	public void move(Matrix[] matrices, String destinationPackage, Project project) throws ProjectException {
		// Gathered before any rename, as in renameMatrix, since charts and presentations find
		// their matrices by name.
		ProjectItem[] users = getDependencies(matrices);
		List<Message> messages = new ArrayList<Message>();
		List<ProjectEvent> events = new ArrayList<ProjectEvent>();
		for (Matrix matrix : matrices) {
			NameAndPackage old = matrix.getNamePackage();
			// The name is kept; only the package changes.
			NameAndPackage newNP = new NameAndPackage(old.getName(), destinationPackage);
			try {
				renameMatrixInternal(matrix, newNP);
				events.add(new ProjectEvent(OperationType.RENAME, old, ItemType.MATRIX, newNP));
			} catch (ProjectException e) {
				messages.add(new ExceptionMessage("project", "Renaming the matrix " + old + " to " + newNP + " got", e));
			}
		}
		if (events.size() > 0) {
			notifier.notifyProjectEvent(events.toArray(new ProjectEvent[events.size()]));
		}
		if (messages.size() > 0) {
			notifier.notifyMessage(messages.toArray(new Message[messages.size()]));
		}
		// Users of every matrix given are saved again, including matrices whose rename failed.
		saveDependencies(users);
	}
}
