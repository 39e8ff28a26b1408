/*
 * Exposes an in-process Project through the remote-item interfaces IRemoteProject and IRProject.
 * Calls that return items take the Project's internal result and convert it into a remote view
 * through a RemoteItemBuilder or its chart builder. Calls that take remote items first run them
 * through a LocalExtractor to get the internal objects back, and only then call the Project.
 * Builder and extraction failures are rethrown as ProjectException or RemoteException with a
 * message naming the item. The builders, extractor, mapper and info gatherer are created once per
 * instance and shared by every call.
 */
package melrotra.client;

import java.rmi.RemoteException;

import melrotra.client.convert.LocalAfterBuildChartItem;
import melrotra.client.convert.LocalAfterBuildItem;
import melrotra.client.convert.LocalExtractor;
import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.ILoadReport;
import melrotra.item.InfoGatherer;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.Timer;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.events.project.IRProjectListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.item.project.FunctionAddData;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.settings.RuntimeSettings;
import melrotra.item.type.ItemType;
import melrotra.remote.callback.ProjectListenerCallback;
import melrotra.remote.obj.IRemoteMachine;
import melrotra.remote.obj.IRemoteProject;
import melrotra.remote.obj.RemoteInfoGatherer;
import melrotra.remote.obj.convert.ExtractException;
import melrotra.remote.obj.convert.IFromRemoteExtractor;
import melrotra.remote.obj.convert.IRemoteBuilder;
import melrotra.remote.obj.convert.RemoteChartBuilder;
import melrotra.remote.obj.convert.RemoteChartItemBuilder;
import melrotra.remote.obj.convert.RemoteConvert;
import melrotra.remote.obj.convert.RemoteItemBuilder;
import melrotra.remote.obj.presentation.RemotePresentation;
import melrotra.remote.obj.util.RemoteChartItemForInternal;
import melrotra.remote.obj.util.RemoteItemReuse;
import melrotra.remote.ri.FunctionAddDataRemote;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.presentation.IRViewerPresentation;
import melrotra.remote.ri.timer.IRTimer;
import melrotra.remote.util.RemoteItemHelp;

public class LocalProject implements IRemoteProject,IRProject{

    /**
     * Wrapped model that every operation is finally delegated to; the remaining fields only
     * convert between its internal items and remote views.
     */
    private Project project;
	private LocalMachine machine;
	/**
	 * The same mapper instance is handed to the RemoteItemBuilder in the constructor and used
	 * directly by getFunction, so both work against one mapping.
	 */
	private RemoteItemReuse mapper=new RemoteItemReuse();
	private RemoteItemBuilder builder;
	/**
	 * Not built separately: taken from builder in the constructor, so chart conversions go through
	 * builder's own chart builder.
	 */
	private RemoteChartBuilder chartBuilder;
	private RemoteChartItemBuilder chartItemBuilder;
	/**
	 * Recovers internal items from remote handles for the rename, update, move and save calls; the
	 * info gatherer is given this same extractor.
	 */
	private LocalExtractor extractor=new LocalExtractor();
	/**
	 * Wraps a new InfoGatherer over the same project, with the shared builder and extractor, so
	 * gathered items convert the same way as in this class.
	 */
	private RemoteInfoGatherer gatherer;
	
	/**
	 * builder must be created first because chartBuilder is read from it and the gatherer takes
	 * it; passing this lets the builders refer back to this project for getBuilder, getExtractor
	 * and similar.
	 */
	public LocalProject(Project project,LocalMachine machine){
		this.project=project;
		this.machine=machine;
		this.builder=new RemoteItemBuilder(this,new LocalAfterBuildItem(),mapper);
		this.chartBuilder=builder.getChartBuilder();
		this.chartItemBuilder=new RemoteChartItemBuilder(this,new LocalAfterBuildChartItem(),new RemoteChartItemForInternal());
		gatherer=new RemoteInfoGatherer(new InfoGatherer(project),builder,extractor);
	}
	
	/**
	 * The chart is added to the project before conversion, so a BuilderException here leaves the
	 * chart in the project while the caller gets a ProjectException. The cast relies on
	 * chartBuilder returning an IRChart for a Chart.
	 */
	public IRChart addChart(ChartBuild build) throws ProjectException, ProjectCheckException {
		try{
			return (IRChart)chartBuilder.toRemote(project.addChart(build));
		}catch(BuilderException e)
		{
			throw new ProjectException("Adding the chart "+build.getNamePackage()+" got",e);
		}
	}

	/**
	 * Extraction runs before project.addFunctions, so an ExtractException leaves the project
	 * untouched; a BuilderException comes after the functions were added. Both are wrapped with
	 * the same message.
	 */
	public IRFunctionHandler[] addFunctions(FunctionAddDataRemote[] data) throws ProjectException, RemoteException, ProjectCheckException {
		try{
			FunctionAddData[] addData=FunctionAddDataRemote.convertFunctionAddData(data, extractor);
			return RemoteConvert.convertFunctionToIRArray(project.addFunctions(addData), builder);
		}catch(ExtractException e){
			throw new ProjectException("adding the functions got",e);
		}catch(BuilderException e){
			throw new ProjectException("adding the functions got",e);
		}
	}

	public void addListener(IRProjectListener listener) {
		// The listener must be a ProjectListenerCallback, or the cast throws ClassCastException;
		// only its internal listener is registered with the project.
		ProjectListenerCallback callbackListener=(ProjectListenerCallback)listener;
		project.addListener(callbackListener.getInternal());
	}

	/**
	 * Unlike addChart, a BuilderException here is rethrown as RemoteException, even though the
	 * presentation has already been added.
	 */
	public IRPresentation addPresentation(PresentationBuild build) throws ProjectException, RemoteException, ProjectCheckException {	
		try{
			return builder.toRemotePresentation(project.addPresentation(build));
		}catch(BuilderException e)
		{
			throw new RemoteException("Adding the presentation "+build.getNamePackage()+" in the project got",e);
		}
	}

	
	/**
	 * As with addPresentation, the matrix is added first and a conversion failure surfaces as
	 * RemoteException.
	 */
	public IRMatrix addMatrix(MatrixData data) throws ProjectException, RemoteException {
		try{
			return builder.toRemoteMatrix(project.addMatrix(data));
		}catch(BuilderException e)
		{
			throw new RemoteException("Adding the matrix "+data.getNamePackage()+" in the project got",e);
		}
	}

	public IRTimer addTimer(TimerBuild timer) throws RemoteException, ProjectCheckException {
		try{
			return builder.toRemoteTimer(project.addTimer(timer));
		}catch(BuilderException e)
		{
			throw new RemoteException("Adding the timer "+timer.getNamePackage()+" in the project got",e);
		}
	}

	/**
	 * contains, the delete methods and extractPackages pass the name or type straight to the
	 * project; no conversion is needed because nothing remote is received or returned.
	 */
	public boolean contains(NameAndPackage nap, ItemType itemType) throws ProjectException, RemoteException {
		return project.contains(nap,itemType);
	}

	
	public void deleteChart(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException {
		project.deleteChart(nap);
	}

	public void deleteFunction(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException {
		project.deleteFunction(nap);
	}

	public void deleteMatrix(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException {
		project.deleteMatrix(nap);
	}

	public void deletePresentation(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException {
		project.deletePresentation(nap);	
	}

	public void deleteTimer(NameAndPackage nap) throws ProjectException, RemoteException, ProjectCheckException {
		project.deleteTimer(nap);
	}

	public String[] extractPackages(ItemType itemType) throws ProjectException, RemoteException {
		return project.extractPackages(itemType);
	}

	/**
	 * Read-only counterpart of addChart: same chartBuilder conversion and cast, with a
	 * ProjectException carrying the requested name on failure.
	 */
	public IRChart getChart(NameAndPackage name) throws ProjectException, RemoteException {
		try{
			return (IRChart)chartBuilder.toRemote(project.getChart(name));
		}catch(BuilderException e)
		{
			throw new ProjectException("Getting the chart "+name+" got",e);
		}
	}

	public IRFunctionHandler getFunction(NameAndPackage name) throws ProjectException {
		try{
			// Unlike the other getters, the function goes through the mapper, which decides when
			// the anonymous builder runs; builder.toRemoteFunction is reached only from that
			// callback.
			return (IRFunctionHandler)mapper.getRemoteItemForInternal(project.getFunction(name), new IRemoteBuilder<FunctionHandler, IRFunctionHandler>(){
				public IRFunctionHandler buildRemote(FunctionHandler internal) throws BuilderException {
					return builder.toRemoteFunction(internal);
				}
			});
		}catch(BuilderException e)
		{
			throw new ProjectException("Getting the function "+name+" got",e);
		}
	}
	
	public IRItem getItem(ItemType type,NameAndPackage nap) throws RemoteException  {
		try{
			// The error message includes the project name so failures from different projects can
			// be told apart.
			return builder.toRemote(project.getItem(type,nap));
		}catch(BuilderException e)
		{
			throw new RemoteException("Returning the item "+nap+" of the project "+project.getName()+" got",e);
		}
	}
	
	public IRItem[] getItems(ItemType itemType) throws RemoteException {
		try{
			// RemoteConvert converts the whole array with the shared builder; a failure on any
			// element is reported for the type as a whole.
			return RemoteConvert.convertItemToIRArray(project.getItems(itemType), builder);
		}catch(BuilderException e)
		{
			throw new ProjectException("Converting the items of the type "+itemType+" to remote items got",e);
		}
	}

	public LocalMachine getMachine() {
		return machine;
	}

	public String getName() {
		return project.getName();
	}

	public IRViewerPresentation getPresentation(NameAndPackage name) throws ProjectException {
		// Builds a new RemotePresentation on every call instead of using the builder, so there is
		// no BuilderException path and the result is the viewer interface.
		return new RemotePresentation(project.getPresentation(name),this);			
	}

	/**
	 * Settings objects are returned as the project gives them, without conversion.
	 */
	public ProjectSettings getProjectSettings() {
		return project.getProjectSettings();
	}

	public RuntimeSettings getRuntimeSettings() {
		return project.getRuntimeSettings();
	}

	public IRMatrix getMatrix(NameAndPackage nap) throws ProjectException {
		try{
			// Uses the same conversion as addMatrix, but reports a failure as ProjectException.
			return builder.toRemoteMatrix(project.getMatrix(nap));			
		}catch(BuilderException e)
		{
			throw new ProjectException("Building a safe matrix of "+nap+" got",e);
		}
	}

	public IRTimer getTimer(NameAndPackage nap) throws ProjectException, RemoteException {
		try{
			return builder.toRemoteTimer(project.getTimer(nap));
		}catch(BuilderException e)
		{
			throw new ProjectException("Returning the timer "+nap+" got",e);
		}
	}

	/**
	 * Mirrors addListener: the callback's internal listener must be the one that was registered
	 * for removal to take effect.
	 */
	public void removeListener(IRProjectListener listener) {
		ProjectListenerCallback callbackListener=(ProjectListenerCallback)listener;
		project.removeListener(callbackListener.getInternal());
	}

	public void renameChart(IRChart chart, NameAndPackage newName) throws ProjectException {
		// Each rename extracts the internal item from the remote handle and passes the new name
		// unchanged to the project.
		project.renameChart(extractor.extractChart(chart), newName);		
	}

	public void renameFunction(IRFunctionHandler function, NameAndPackage newName) throws ProjectException, RemoteException {
		project.renameFunction(extractor.extractFunction(function), newName);
	}

	public void renamePresentation(IRPresentation presentation,	NameAndPackage newName) throws ProjectException, RemoteException {
		project.renamePresentation(extractor.extractPresentation(presentation), newName);
	}

	public void renameMatrix(IRMatrix matrix, NameAndPackage newName)throws ProjectException, RemoteException {
		project.renameMatrix(extractor.extractMatrix(matrix), newName);
	}

	public void renameTimer(IRTimer timer, NameAndPackage newName) throws ProjectException {
		project.renameTimer(extractor.extractTimer(timer), newName);
	}

	public IRChart updateChart(ChartBuild build) throws ProjectException, ProjectCheckException {
		try{
			// Converts through builder.toRemoteChart, while addChart and getChart use
			// chartBuilder.toRemote.
			return builder.toRemoteChart(project.updateChart(build));
		}catch(BuilderException e)
		{
			throw new ProjectException("Updating the chart "+build.getNamePackage()+" got",e);
		}
	}

	public void updateFunction(IRFunctionHandler function, IRMatrix[] inputs,OutputMatrixDefinition[] matrixDefinitions, Object[] parameters) throws ProjectException, RemoteException, ProjectCheckException {
		try{
			// Both the inputs and the handler are extracted before the project is called. An
			// ExtractException from either leaves the project unchanged by this call.
			Matrix[] inputMatrices=RemoteConvert.convertIRToMatrixArray(inputs, extractor);
			FunctionHandler functionHandler=extractor.extractFunction(function);
			project.updateFunction(functionHandler,inputMatrices,matrixDefinitions, parameters);
		}catch(ExtractException e)
		{
			// RemoteItemHelp names the function from the remote handle, so the message can still
			// be built when extraction of that handle is what failed.
			throw new RemoteException("Updating the function "+RemoteItemHelp.getNamePackage(function)+" in the project got",e);
		}
	}

	public IRPresentation updatePresentation(PresentationBuild presentation) throws ProjectException, RemoteException, ProjectCheckException {
		try{	
			return builder.toRemotePresentation(project.updatePresentation(presentation));
		}catch(BuilderException e)
		{
			throw new ProjectException("Updating the presentation "+presentation.getNamePackage()+" got",e);
		}
	}

	public void updateMatrix(IRMatrix matrix) throws ProjectException, RemoteException {
		// Sends the extracted matrix back to the project and returns nothing, unlike updateChart,
		// updatePresentation and updateTimer, which return a fresh remote view.
		project.updateMatrix(extractor.extractMatrix(matrix));	
	}

	public IRTimer updateTimer(TimerBuild timer) throws ProjectException, ProjectCheckException {
		try{
			return builder.toRemoteTimer(project.updateTimer(timer));
		}catch(BuilderException e)
		{
			throw new ProjectException("Updating the timer "+timer.getNamePackage()+" got",e);
		}
	}
	
	/**
	 * Returns the single gatherer made in the constructor, not a new one.
	 */
	public IRInfoGatherer getInfoGatherer() throws RemoteException {
		return gatherer;
	}

	public void saveItem(IRProjectItem item) throws ProjectException {
		// The remote item is extracted to its internal form before the project saves it.
		project.saveItem(extractor.extractProjectItem(item));
	}

	public void saveNewProject() throws ProjectException {
		project.saveNewProject();
	}

	public void updateProject(ProjectSettings settings) throws ProjectException {
		project.updateProject(settings);
	}

	/**
	 * These getters expose the shared builder, extractor and chart item builder so other code
	 * converts items for this project the same way.
	 */
	public RemoteItemBuilder getBuilder() {
		return builder;
	}

	/**
	 * Same machine object as getMachine, typed as IRemoteMachine.
	 */
	public IRemoteMachine getInternalMachine() {
		return machine;
	}

	public void loadProject(ILoadReport report) {
		project.loadProject(report);		
	}

	public IFromRemoteExtractor getExtractor() {
		return extractor;
	}

	public RemoteChartItemBuilder getChartItemBuilder() {
		return chartItemBuilder;
	}

	public void moveCharts(IRChart[] chart, String newPackage) throws ProjectException, RemoteException {
		try{
			// The whole array is extracted before moveCharts is called, so an ExtractException on
			// any element means no chart is moved by this call; the other move methods follow the
			// same order.
			Chart[] charts=RemoteConvert.convertIRToChartArray(chart, extractor);
			project.moveCharts(charts, newPackage);
		}catch(ExtractException e)
		{
			throw new RemoteException("Moving the charts to the package "+newPackage+" in the project got",e);
		}
	}

	public void moveFunctions(IRFunctionHandler[] functions, String newPackage) throws ProjectException, RemoteException {
		try{
			FunctionHandler[] handlers=RemoteConvert.convertIRToFunctionArray(functions, extractor);
			project.moveFunctions(handlers, newPackage);
		}catch(ExtractException e)
		{
			throw new RemoteException("Moving the functions to the package "+newPackage+" in the project got",e);
		}
	}

	public void moveMatrices(IRMatrix[] matrix, String newPackage) throws ProjectException, RemoteException {
		try{
			Matrix[] matrices=RemoteConvert.convertIRToMatrixArray(matrix, extractor);
			project.moveMatrices(matrices, newPackage);
		}catch(ExtractException e)
		{
			throw new RemoteException("Moving the matrices to the package "+newPackage+" in the project got",e);
		}
	}

	public void movePresentations(IRPresentation[] presentation, String newPackage) throws ProjectException, RemoteException {
		try{
			Presentation[] pres=RemoteConvert.convertIRToPresentationArray(presentation, extractor);
			project.movePresentations(pres, newPackage);
		}catch(ExtractException e)
		{
			throw new RemoteException("Moving the presentations to the package "+newPackage+" in the project got",e);
		}		
	}

	public void moveTimers(IRTimer[] timer, String newPackage) throws ProjectException, RemoteException {
		try{
			Timer[] timers=RemoteConvert.convertIRToTimerArray(timer, extractor);
			project.moveTimers(timers, newPackage);
		}catch(ExtractException e)
		{
			throw new RemoteException("Moving the timers to the package "+newPackage+" in the project got",e);
		}		
	}

	public void dispose() throws RemoteException {
		// Delegates disposal to the project; the helpers held here are left as they are.
		project.dispose();
	}

	public IRPresentation newTemporaryPresentation() throws RemoteException, BuilderException {
		try{
		// The temporary presentation is created in the project before conversion, and a
		// BuilderException is rethrown as RemoteException.
		return builder.toRemotePresentation(project.newTemporaryPresentation());
		}catch(BuilderException e){
			throw new RemoteException("creating a temporary presentation got",e);
		}
	}




}
