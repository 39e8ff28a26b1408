package melrotra.item.project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import melrotra.file.FileWriteException;
import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.file.xml.FunctionXML;
import melrotra.item.FunctionHandler;
import melrotra.item.IItemAdder;
import melrotra.item.ILoadReport;
import melrotra.item.InfoGatherer;
import melrotra.item.InfoGathererException;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.Template;
import melrotra.item.Timer;
import melrotra.item.errors.WrongMatricesNumber;
import melrotra.item.errors.WrongParametersNumber;
import melrotra.item.errors.WrongType;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.IFunction;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.template.MatrixInfo;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixInOut;
import melrotra.item.type.MatrixType;
import melrotra.item.type.OperationType;
import melrotra.util.XMLException;

/**
 * Manages the functions in the project. Adding or updating a function creates the output
 * matrices it needs and computes it once.
 */
public class FunctionsRepository implements IRepository {

	/**
	 * Sorted by name, so getItems iterates in name order; the key must follow a rename, so renames
	 * remove and re-add.
	 */
	private Map<NameAndPackage, FunctionHandler> mapFunction = new TreeMap<NameAndPackage, FunctionHandler>();
	private ProjectNotifier notifier;
	private IItemsSaver saver;
	private IProjectLoader loader;
	private String rootDir;
	private String projectName;
	private InternalItemFactory factory;
	private ProjectRepositories repositories;
	private InfoGatherer infoGatherer;

	public FunctionsRepository(ProjectNotifier notifier, IProjectLoader loader, IItemsSaver saver, String rootDir, String projectName,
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
	 * Adds the functions in the given order. All of them are checked before any is added; a
	 * function may read the outputs of one earlier in the array.
	 * 
	 * @return the added functions, in the order of the data
	 * @throws ProjectCheckException
	 *             a name is taken, or the matrices or parameters do not fit a template
	 */
	public FunctionHandler[] addFunctions(FunctionAddData[] data) throws ProjectException, ProjectCheckException {
		// Outputs of the functions checked so far. A later function may read them, and must give
		// any it writes the same type.
		Map<NameAndPackage, MatrixType> newMatrices = new TreeMap<NameAndPackage, MatrixType>();
		// Catches the same name twice within the batch, which the map alone would miss.
		Set<NameAndPackage> newNames = new TreeSet<NameAndPackage>();
		for (FunctionAddData d : data) {
			NameAndPackage namePkg = d.getNamePackage();
			if (mapFunction.containsKey(namePkg) || !newNames.add(namePkg)) {
				throw new ProjectCheckException("The function " + namePkg + " that you are adding is already in the project");
			}
			// Any check failure throws here, before the project or the files are changed.
			checkFunction(namePkg, d.getTemplate(), d.getInputs(), d.getOutputs(), d.getParameters(), newMatrices);
		}
		// Built before anything is added, so a function that cannot be built adds nothing.
		IFunction[] functions = new IFunction[data.length];
		for (int i = 0; i < data.length; i++) {
			functions[i] = buildFunction(data[i].getNamePackage(), data[i].getTemplate());
		}
		FunctionHandler[] handlers = new FunctionHandler[data.length];
		// Functions are created and run in the order of the data.
		for (int i = 0; i < data.length; i++) {
			FunctionAddData d = data[i];
			// Inputs are resolved only now, one function at a time. An input that is an output of
			// an earlier function in the batch exists only after that function's outputs were
			// created in an earlier pass, and it has already been computed.
			handlers[i] = factory.newFunction(d.getNamePackage(), d.getTemplate(), functions[i], getInputMatrices(d.getInputs()),
					getOutputMatrices(d.getOutputs()), d.getParameters());
			addFunctionInternal(handlers[i]);
			saveFunction(handlers[i]);
			// Run after the function is in the map and saved.
			handlers[i].recalculate();
		}
		return handlers;
	}

	/**
	 * Each function gets its own instance, so it may keep state between runs.
	 */
	private IFunction buildFunction(NameAndPackage namePkg, Template template) throws ProjectException {
		try {
			return template.buildFunction();
		} catch (FunctionBuildingException e) {
			throw new ProjectException("Building the function " + namePkg + " from the template " + template.getNamePackage() + " got", e);
		}
	}

	/**
	 * Checks a function against its template and the matrices of the project. newMatrices holds
	 * the outputs that functions checked earlier in the same batch will create; this function's
	 * outputs are added to it.
	 */
	private void checkFunction(NameAndPackage namePkg, Template template, MatrixDefinition[] inputs, OutputMatrixDefinition[] outputs,
			Object[] parameters, Map<NameAndPackage, MatrixType> newMatrices) throws ProjectCheckException {
		try {
			// Counts are checked first, so the loops below read the template descriptions only for
			// an accepted count.
			checkCount(MatrixInOut.IN, inputs.length, template.getMinIn(), template.getMaxIn());
			checkCount(MatrixInOut.OUT, outputs.length, template.getMinOut(), template.getMaxOut());
			for (int i = 0; i < inputs.length; i++) {
				NameAndPackage input = inputs[i].getNamePackage();
				// The batch is looked up before the project, so a matrix created earlier in the
				// batch is found.
				MatrixType type = getMatrixType(input, newMatrices);
				if (type == null) {
					throw new ProjectCheckException("The input matrix " + input + " of the function " + namePkg + " is not in the project");
				}
				checkType(MatrixInOut.IN, input, type, template.getInputMatricesInfo(), i);
			}
			for (int i = 0; i < outputs.length; i++) {
				NameAndPackage output = outputs[i].getNamePackage();
				MatrixType type = outputs[i].getType();
				MatrixType existing = getMatrixType(output, newMatrices);
				// ANY is refused because a matrix cannot be created with it. An output the project
				// already has is reused, not replaced, so it must keep its type.
				if (type == MatrixType.ANY || (existing != null && existing != type)) {
					throw new ProjectCheckException("The output matrix " + output + " of the function " + namePkg + " cannot have the type "
							+ type + (existing != null ? ": the project has it as " + existing : ""));
				}
				checkType(MatrixInOut.OUT, output, type, template.getOutputMatricesInfo(), i);
				// Recorded so that later functions in the batch can read this output.
				newMatrices.put(output, type);
			}
			ParameterDefinition[] definitions = template.getParametersInfo();
			// Example: three definitions with one optional give required 2, so 2 or 3 parameters
			// are accepted.
			int required = 0;
			for (ParameterDefinition definition : definitions) {
				if (!definition.isOptional()) {
					required++;
				}
			}
			int got = parameters == null ? 0 : parameters.length;
			if (got < required || got > definitions.length) {
				// Reports the bound that was crossed: with 1 given the error names 2, and with 4
				// given it names 3.
				throw new WrongParametersNumber(got < required ? required : definitions.length, got);
			}
		} catch (WrongMatricesNumber | WrongType | WrongParametersNumber e) {
			// The three template errors become one ProjectCheckException; the error's text goes
			// into the message.
			throw new ProjectCheckException("The function " + namePkg + " does not fit the template " + template.getNamePackage() + ": " + e);
		}
	}

	private static void checkCount(MatrixInOut inOut, int got, int min, int max) throws WrongMatricesNumber {
		if (got < min || got > max) {
			// Example: min 1, max 2 and 3 given reports 2 as the expected count.
			throw new WrongMatricesNumber(inOut, got < min ? min : max, got);
		}
	}

	/**
	 * Matrices past the end of the template's descriptions take the type of the last one; ANY
	 * takes every type.
	 */
	private static void checkType(MatrixInOut inOut, NameAndPackage namePkg, MatrixType got, MatrixInfo[] infos, int index)
			throws WrongType {
		// A template with no descriptions accepts any type.
		if (infos.length > 0) {
			// Example: two descriptions and index 4 check against infos[1].
			MatrixType needed = infos[Math.min(index, infos.length - 1)].getType();
			if (needed != MatrixType.ANY && needed != got) {
				throw new WrongType(inOut, namePkg, needed, got);
			}
		}
	}

	/**
	 * The type of a matrix in the project or about to be created, or null if there is none.
	 */
	private MatrixType getMatrixType(NameAndPackage namePkg, Map<NameAndPackage, MatrixType> newMatrices) {
		// A batch output has the same type as any project matrix of that name, since checkFunction
		// refuses a mismatch.
		if (newMatrices.containsKey(namePkg)) {
			return newMatrices.get(namePkg);
		}
		Matrix matrix = repositories.getMatricesRepository().getMatrixInternal(namePkg);
		return matrix == null ? null : matrix.getMatrixType();
	}

	private Matrix[] getInputMatrices(MatrixDefinition[] inputs) throws ProjectException {
		Matrix[] matrices = new Matrix[inputs.length];
		for (int i = 0; i < inputs.length; i++) {
			// getMatrix throws for an unknown name; callers reach this only after checkFunction
			// found every input.
			matrices[i] = repositories.getMatricesRepository().getMatrix(inputs[i].getNamePackage());
		}
		return matrices;
	}

	/**
	 * An output the project already has is reused, so its listeners keep working.
	 */
	private Matrix[] getOutputMatrices(OutputMatrixDefinition[] outputs) throws ProjectException {
		Matrix[] matrices = new Matrix[outputs.length];
		for (int i = 0; i < outputs.length; i++) {
			matrices[i] = repositories.getMatricesRepository().getOrAddOutputMatrix(outputs[i]);
		}
		return matrices;
	}

	private void addFunctionInternal(FunctionHandler handler) throws ProjectException {
		Project.addToMap(handler, mapFunction, true);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.ADD, handler.getNamePackage(), ItemType.FUNCTION, null));
	}

	/**
	 * Gives a function new inputs, outputs and parameters, with the checks of an add, and computes
	 * it once.
	 * 
	 * @param matrices
	 *            the new input matrices
	 * @throws ProjectCheckException
	 *             the function is not in the project, or the matrices or parameters do not fit its
	 *             template
	 */
	public void updateFunction(FunctionHandler handler, Matrix[] matrices, OutputMatrixDefinition[] outputs, Object[] parameters)
			throws ProjectException, ProjectCheckException {
		NameAndPackage namePkg = handler.getNamePackage();
		// Compared by identity: another handler with the same name is refused.
		if (mapFunction.get(namePkg) != handler) {
			throw new ProjectCheckException("The function " + namePkg + " that you are updating is not in the project");
		}
		// Inputs are checked by their definitions, the same way an add checks them.
		MatrixDefinition[] inputs = new MatrixDefinition[matrices.length];
		for (int i = 0; i < matrices.length; i++) {
			inputs[i] = matrices[i].getDefinition();
		}
		// An empty batch map, so outputs are checked only against the project. The function's
		// current outputs are in the project and so must keep their types.
		checkFunction(namePkg, handler.getTemplate(), inputs, outputs, parameters, new TreeMap<NameAndPackage, MatrixType>());
		// The handler changes before it is saved, so the saved XML has the new matrices and
		// parameters.
		handler.update(getInputMatrices(inputs), getOutputMatrices(outputs), parameters);
		updateFunctionInternal(handler);
		saveFunction(handler);
		handler.recalculate();
	}

	void updateFunctionInternal(FunctionHandler handler) {
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.UPDATE, handler.getNamePackage(), ItemType.FUNCTION, null));
	}

	/**
	 * Removes a function that no timer schedules. It stops listening on its inputs; its output
	 * matrices stay in the project.
	 * 
	 * @throws ProjectCheckException
	 *             there is no such function or a timer schedules it
	 */
	public void deleteFunction(NameAndPackage namePkg) throws ProjectException, ProjectCheckException {
		FunctionHandler handler = mapFunction.get(namePkg);
		if (handler == null) {
			throw new ProjectCheckException("The function " + namePkg + " does not exist, therefore it cannot be deleted");
		}
		// Checked before anything changes, so a refused delete leaves the function in place.
		Timer[] timers = getTimersScheduling(new FunctionHandler[] { handler });
		if (timers.length > 0) {
			throw new ProjectCheckException("The function " + namePkg + " cannot be deleted because it is scheduled by "
					+ Arrays.toString(timers));
		}
		try {
			// The handler is destroyed before it leaves the map and the event is sent.
			handler.destroy();
			mapFunction.remove(namePkg);
			notifier.notifyProjectEvent(new ProjectEvent(OperationType.DELETE, namePkg, ItemType.FUNCTION, null));
			saver.removeItem(rootDir, ItemType.FUNCTION, namePkg);
		} catch (FileWriteException e) {
			throw new ProjectException("Deleting the function " + namePkg + " from the project " + projectName + " got", e);
		}
	}

	private Timer[] getTimersScheduling(FunctionHandler[] handlers) throws ProjectException {
		try {
			return infoGatherer.gatherTimersUsingFunction(handlers);
		} catch (InfoGathererException e) {
			throw new ProjectException("Gathering the timers that schedule the functions " + Arrays.toString(handlers) + " got", e);
		}
	}

	/**
	 * Timers store the names of their functions, so they are saved again after a rename.
	 */
	private void saveTimersScheduling(FunctionHandler[] handlers) throws ProjectException {
		// The handlers must already carry their new names, because the timers are saved with them.
		for (Timer timer : getTimersScheduling(handlers)) {
			repositories.getTimersRepository().saveTimer(timer);
		}
	}

	/**
	 * Gets a function in the project
	 * 
	 * @throws ProjectException
	 *             no such function
	 */
	public FunctionHandler getFunction(NameAndPackage namePkg) throws ProjectException {
		FunctionHandler handler = mapFunction.get(namePkg);
		if (handler == null) {
			throw new ProjectException("No function with name-package " + namePkg + " found in the project " + projectName);
		}
		return handler;
	}

	/**
	 * Unlike getFunction, this returns null for an unknown name instead of throwing.
	 */
	public FunctionHandler getFunctionInternal(NameAndPackage namePkg) {
		return mapFunction.get(namePkg);
	}

	/**
	 * Renames a function, then saves again the timers that schedule it.
	 */
	public void renameFunction(FunctionHandler handler, NameAndPackage newNamePkg) throws ProjectException {
		NameAndPackage oldNamePkg = renameFunctionInternal(handler, newNamePkg);
		// The event goes out after the map and the file are renamed and before the timers are
		// saved.
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.RENAME, oldNamePkg, ItemType.FUNCTION, newNamePkg));
		saveTimersScheduling(new FunctionHandler[] { handler });
	}

	/**
	 * Same checks and order as the renames of the other repositories.
	 */
	private NameAndPackage renameFunctionInternal(FunctionHandler handler, NameAndPackage newNamePkg) throws ProjectException {
		NameAndPackage oldNamePkg = null;
		try {
			// Both checks run before the map changes, so a refused rename leaves it as it was.
			if (mapFunction.containsKey(newNamePkg)) {
				throw new ProjectException("A function with package " + newNamePkg + " already exists");
			}
			oldNamePkg = handler.getNamePackage();
			if (oldNamePkg.equals(newNamePkg)) {
				throw new ProjectException("The destination package is the same as the original for function " + oldNamePkg);
			}
			// Removed under the old key before the name changes, then added back under the new
			// one; otherwise the sorted map would hold the handler under a stale key.
			mapFunction.remove(oldNamePkg);
			handler.rename(newNamePkg);
			Project.addToMap(handler, mapFunction, true);
			saver.renameItem(rootDir, ItemType.FUNCTION, oldNamePkg, newNamePkg);
		} catch (FileWriteException e) {
			throw new ProjectException("Renaming the function " + oldNamePkg + " to " + newNamePkg + " got", e);
		}
		return oldNamePkg;
	}

	void saveFunction(FunctionHandler handler) throws ProjectException {
		try {
			saver.saveItem(rootDir, ItemType.FUNCTION, handler.getNamePackage(), FunctionXML.toXML(handler));
		} catch (XMLException e) {
			throw new ProjectException("Converting the function " + handler.getNamePackage() + " to XML so that it can be saved got", e);
		} catch (FileWriteException e) {
			throw new ProjectException("Saving the function " + handler.getNamePackage() + " got", e);
		}
	}

	/**
	 * Each function is added as it is read; a bad file is reported as a message and the others
	 * still load.
	 */
	public void loadInProject(final ILoadReport report, final Project project) {
		// Each file is handled on its own; a failure sends a message that includes the whole XML.
		loader.loadItems(rootDir, ItemType.FUNCTION, notifier, new IItemAdder() {
			public void addItem(NameAndPackage namePkg, String xml) {
				try {
					FunctionHandler handler = FunctionXML.fromXML(namePkg, xml, project);
					addFunctionInternal(handler);
					// Outputs are saved before their first run, so a loaded function computes them again.
					handler.recalculate();
					report.loaded(ItemType.FUNCTION);
				} catch (XMLException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the function XML file with xml " + xml + " got", e));
				} catch (ProjectException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the function XML file with xml " + xml + " got", e));
				}
			}

			public void itemsToAdd(int num) {
				report.toLoad(ItemType.FUNCTION, num);
			}
		});
	}

	public Collection<FunctionHandler> getItems() {
		// A view of the map: it shows later adds and removes, in name order.
		return mapFunction.values();
	}

	public Item getItem(NameAndPackage namePkg) {
		return mapFunction.get(namePkg);
	}

	public void saveItem(Item item) throws ProjectException {
		// Any item that is not a FunctionHandler throws ClassCastException.
		saveFunction((FunctionHandler) item);
	}

	/**
	 * Moves each function on its own: a failure is collected as a message and the rest continue.
	 * Events and messages are sent as one batch each, and only when non-empty; then the timers
	 * scheduling the functions are saved again.
	 */
	public void move(FunctionHandler[] handlers, String destinationPackage) throws ProjectException {
		List<Message> messages = new ArrayList<Message>();
		List<ProjectEvent> events = new ArrayList<ProjectEvent>();
		for (FunctionHandler handler : handlers) {
			NameAndPackage old = handler.getNamePackage();
			// The name is kept; only the package changes.
			NameAndPackage newNP = new NameAndPackage(old.getName(), destinationPackage);
			try {
				renameFunctionInternal(handler, newNP);
				events.add(new ProjectEvent(OperationType.RENAME, old, ItemType.FUNCTION, newNP));
			} catch (ProjectException e) {
				messages.add(new ExceptionMessage("project", "Renaming the function " + old + " to " + newNP + " got", e));
			}
		}
		if (events.size() > 0) {
			notifier.notifyProjectEvent(events.toArray(new ProjectEvent[events.size()]));
		}
		if (messages.size() > 0) {
			notifier.notifyMessage(messages.toArray(new Message[messages.size()]));
		}
		// Timers are saved again for every handler given, including those whose rename failed.
		saveTimersScheduling(handlers);
	}
}
