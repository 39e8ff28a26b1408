/*
 * Lets a client run a project from outside. It can read the project's settings, listen for
 * changes, list and look up items by type and name, and add, get, update, rename, move and delete
 * each kind of item. Every call may throw RemoteException, and project rule failures come as
 * ProjectException or, where declared, ProjectCheckException. The tests show that add, get,
 * update, rename and move keep handing back one view object per item, so a client can compare
 * views by identity.
 */
package melrotra.remote.ri;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.events.project.IRProjectListener;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.settings.RuntimeSettings;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.presentation.IRViewerPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * The client view of a project. Items come back as views, and views given as arguments must have
 * come from this project.
 */
public interface IRProject extends Remote {
	String getName() throws RemoteException;

	IRMachine getMachine() throws RemoteException;

	ProjectSettings getProjectSettings() throws RemoteException;

	RuntimeSettings getRuntimeSettings() throws RemoteException;

	void addListener(IRProjectListener listener) throws RemoteException;

	void removeListener(IRProjectListener listener) throws RemoteException;

	/**
	 * The tests check that these views line up index by index with the project's own items of that
	 * type, and that each is the same object getItem returns.
	 */
	IRItem[] getItems(ItemType itemType) throws RemoteException;

	/**
	 * The view of the item, or null if the project has no such item.
	 */
	IRItem getItem(ItemType type, NameAndPackage nap) throws RemoteException;

	/**
	 * Note the argument order, name first and then type, the reverse of getItem.
	 */
	boolean contains(NameAndPackage nap, ItemType itemType) throws ProjectException, RemoteException;

	String[] extractPackages(ItemType itemType) throws ProjectException, RemoteException;

	IRInfoGatherer getInfoGatherer() throws RemoteException;

	void saveItem(IRProjectItem item) throws ProjectException, RemoteException;

	void saveNewProject() throws ProjectException, RemoteException;

	void updateProject(ProjectSettings settings) throws ProjectException, RemoteException;

	void dispose() throws RemoteException;

	// matrices
	IRMatrix addMatrix(MatrixData data) throws ProjectException, RemoteException;

	/**
	 * Returns the same view object that addMatrix returned for this matrix.
	 */
	IRMatrix getMatrix(NameAndPackage nap) throws ProjectException, RemoteException;

	/**
	 * The tests change the values on the SafeNumericMatrix view first and then pass it here, after
	 * which the project holds the new values.
	 */
	void updateMatrix(IRMatrix matrix) throws ProjectException, RemoteException;

	/**
	 * The view passed in keeps its identity and reports the new name afterwards. The old name is
	 * gone from the project.
	 */
	void renameMatrix(IRMatrix matrix, NameAndPackage newName) throws ProjectException, RemoteException;

	/**
	 * Keeps each item's name and replaces only its package. A batch holding any view this project
	 * did not hand out is refused with RemoteException before anything moves.
	 */
	void moveMatrices(IRMatrix[] matrix, String newPackage) throws ProjectException, RemoteException;

	/**
	 * Takes a name rather than a view, as every delete method here does.
	 */
	void deleteMatrix(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException;

	// functions
	IRFunctionHandler[] addFunctions(FunctionAddDataRemote[] data)
			throws ProjectException, RemoteException, ProjectCheckException;

	/**
	 * Returns the same view that addFunctions returned for this function.
	 */
	IRFunctionHandler getFunction(NameAndPackage name) throws ProjectException, RemoteException;

	/**
	 * Gives the function new input matrices, output definitions and parameters.
	 */
	void updateFunction(IRFunctionHandler function, IRMatrix[] inputs, OutputMatrixDefinition[] matrixDefinitions,
			Object[] parameters) throws ProjectException, RemoteException, ProjectCheckException;

	void renameFunction(IRFunctionHandler function, NameAndPackage newName) throws ProjectException, RemoteException;

	void moveFunctions(IRFunctionHandler[] functions, String newPackage) throws ProjectException, RemoteException;

	/**
	 * The tests show the function's output matrix stays in the project after the function is
	 * deleted.
	 */
	void deleteFunction(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException;

	// presentations
	IRPresentation addPresentation(PresentationBuild build)
			throws ProjectException, RemoteException, ProjectCheckException;

	/**
	 * Returns the viewer form, a subtype of IRPresentation, so the result can still be passed to
	 * the rename and move methods.
	 */
	IRViewerPresentation getPresentation(NameAndPackage name) throws ProjectException, RemoteException;

	/**
	 * The build names the presentation to change, and the existing view comes back rather than a
	 * new one.
	 */
	IRPresentation updatePresentation(PresentationBuild presentation)
			throws ProjectException, RemoteException, ProjectCheckException;

	void renamePresentation(IRPresentation presentation, NameAndPackage newName) throws ProjectException, RemoteException;

	void movePresentations(IRPresentation[] presentation, String newPackage) throws ProjectException, RemoteException;

	void deletePresentation(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException;

	/**
	 * A presentation that is not stored in the project.
	 */
	IRPresentation newTemporaryPresentation() throws RemoteException, BuilderException;

	// charts
	IRChart addChart(ChartBuild build) throws ProjectException, RemoteException, ProjectCheckException;

	IRChart getChart(NameAndPackage name) throws ProjectException, RemoteException;

	/**
	 * Like updatePresentation, the build carries the chart's name and the same view is returned.
	 */
	IRChart updateChart(ChartBuild build) throws ProjectException, RemoteException, ProjectCheckException;

	void renameChart(IRChart chart, NameAndPackage newName) throws ProjectException, RemoteException;

	void moveCharts(IRChart[] chart, String newPackage) throws ProjectException, RemoteException;

	/**
	 * The tests show the deleted chart no longer listens on the matrix it read.
	 */
	void deleteChart(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException;

	// timers
	IRTimer addTimer(TimerBuild timer) throws RemoteException, ProjectCheckException;

	IRTimer getTimer(NameAndPackage nap) throws ProjectException, RemoteException;

	/**
	 * The build names the timer, and the same view is returned.
	 */
	IRTimer updateTimer(TimerBuild timer) throws ProjectException, RemoteException, ProjectCheckException;

	void renameTimer(IRTimer timer, NameAndPackage newName) throws ProjectException, RemoteException;

	void moveTimers(IRTimer[] timer, String newPackage) throws ProjectException, RemoteException;

	void deleteTimer(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException;
}
