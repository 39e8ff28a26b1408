/*
 * Fronts all item operations of one project: each public method takes the read or write locks of
 * the item types it touches from ProjectLocks, calls the matching repository in
 * ProjectRepositories, and releases the locks in a finally block, mostly in reverse order. Methods
 * that take an ItemType look up the lock and repository from that value, while the typed methods
 * for timers, functions, charts, presentations and matrices name them directly. The project-level
 * file is written separately, as XML built from the name and ProjectSettings and handed to the
 * machine's saver. Listeners register on a notifier that the repositories share.
 */
package melrotra.item.project;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

import melrotra.file.FileWriteException;
import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.file.xml.ProjectXML;
import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.ILoadReport;
import melrotra.item.InfoGatherer;
import melrotra.item.Item;
import melrotra.item.Machine;
import melrotra.item.MapOfItemsHelper;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.ProjectItem;
import melrotra.item.Timer;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.settings.RuntimeSettings;
import melrotra.item.type.ItemType;
import melrotra.util.XMLException;

/**
 * A Project performs all operations on the items it contains, guarding each item type with its own lock. It can be
 * written to a file to be preserved across sessions or be reloaded from an existing file.
 * 
 */
public class Project
{
	/**
	 * The project's name. getPath does not use it; saveNewProject and updateProject write it into
	 * the project XML.
	 */
	private String name;
	/**
	 * Source of the saver, loader and machine-wide settings read in the constructor, and read
	 * again in updateProject to rebuild runtimeSettings.
	 */
	private Machine machine;
	/**
	 * The same instance is handed to ProjectRepositories, so listeners added through addListener
	 * are the ones that object can notify.
	 */
	private ProjectNotifier notifier = new ProjectNotifier();
	/**
	 * Directory of the project: getPath appends the project file name to it, and it is passed to
	 * the saver and to the repositories.
	 */
	private String rootDir;
	/**
	 * Obtained once from the machine; writes the project XML in saveNewProject and updateProject
	 * and is also shared with the repositories.
	 */
	private IItemsSaver saver;
	/**
	 * Only handed to the repositories in the constructor; no method of this class calls it.
	 */
	private IProjectLoader loader;
	/**
	 * Holds one repository per item type; item reads and writes reach their data through it.
	 */
	private ProjectRepositories repositories;
	/**
	 * One read/write lock per item type. Operations that span several types take those locks users
	 * first: timer, chart, presentation, function, matrix.
	 */
	private ProjectLocks locks = new ProjectLocks();
	/**
	 * Built with this project and handed to the repositories; newTemporaryPresentation also uses
	 * it directly.
	 */
	private InternalItemFactory factory;
	/**
	 * Replaced, together with runtimeSettings, only by updateProject.
	 */
	private ProjectSettings projectSettings;
	/**
	 * Combines projectSettings with the machine's settings and is rebuilt in updateProject
	 * whenever projectSettings is replaced, so the two stay in step.
	 */
	private RuntimeSettings runtimeSettings;

	/**
	 * 
	 * @param projectName
	 *            The name of the project
	 * @param rootDir
	 *            The directory containing the project
	 * @param machine
	 *            The machine in which the project is run
	 * @param projectSettings
	 *            The settings of this project
	 * 
	 */
	public Project(String projectName, String rootDir, Machine machine, ProjectSettings projectSettings)
	{
		this.name = projectName;
		this.rootDir = rootDir;
		this.machine = machine;
		// The saver and loader have to be set before ProjectRepositories is built, because it
		// receives them.
		this.saver = machine.getSaver();
		this.loader = machine.getProjectLoader();
		this.projectSettings = projectSettings;
		this.runtimeSettings = new RuntimeSettings(projectSettings, machine.getSettings());
		// The factory must exist before the repositories, which receive it; both it and the
		// InfoGatherer get this project before the constructor has returned.
		this.factory = new InternalItemFactory(this);
		this.repositories = new ProjectRepositories(notifier, loader, saver, rootDir, projectName, factory, new InfoGatherer(this));
	}

	public void addListener(IProjectListener listener)
	{
		notifier.addListener(listener);
	}

	/**
	 * Puts an item in a map asserting it is not already there.
	 * 
	 * @param item
	 * @param map
	 * @param doCheck
	 * @throws ProjectException
	 */
	public static <T extends ProjectItem> void addToMap(T item, Map<NameAndPackage, T> map, boolean doCheck)
			throws ProjectException
	{
		NameAndPackage nap = item.getNamePackage();

		// Items are keyed by NameAndPackage: with doCheck false an existing entry under the same
		// key is replaced without error, with doCheck true a duplicate throws ProjectException and
		// leaves the map unchanged.
		if (doCheck && map.containsKey(nap))
			throw new ProjectException("The item " + nap + " of type " + item.getItemType() + " is already in the project");

		map.put(nap, item);
	}

	public void dispose()
	{
		// Only the timer lock is taken, since only the timers repository is touched; holding it
		// for writing keeps every other timer operation out while the timers shut down.
		Lock lockWrite = locks.getWriteLockTimer();
		lockWrite.lock();
		try
		{
			repositories.getTimersRepository().shutdownAllTimers();
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public String[] extractPackages(ItemType itemType) throws ProjectException
	{
		// The lock is looked up by type, so a type without a lock fails with ProjectException
		// before anything is locked; a missing repository throws inside the try, so the lock is
		// still released.
		Lock lockRead = locks.getReadLock(itemType);
		lockRead.lock();
		try
		{
			IRepository repository = this.getRepository(itemType);
			Collection<? extends Item> items = repository.getItems();
			return MapOfItemsHelper.extractPackages(items);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public Item[] getItems(ItemType itemType) throws ProjectException
	{
		Lock lockRead = locks.getReadLock(itemType);
		lockRead.lock();
		try
		{
			IRepository repository = this.getRepository(itemType);
			Collection<? extends Item> itemCollection = repository.getItems();
			// The collection is copied into a new array while the read lock is held, so callers
			// get a snapshot that later adds or deletes do not change; an empty repository gives a
			// zero-length array.
			return itemCollection.toArray(new Item[itemCollection.size()]);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public Item getItem(ItemType itemType, NameAndPackage nap) throws ProjectException
	{
		Lock lockRead = locks.getReadLock(itemType);
		lockRead.lock();
		try
		{
			IRepository repository = this.getRepository(itemType);
			// Whatever the repository returns for an unknown name is passed through unchanged;
			// contains reads a null result as absent.
			return repository.getItem(nap);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public Machine getMachine()
	{
		return machine;
	}

	public String getName()
	{
		return name;
	}

	public String getPath()
	{
		// For example, rootDir /home/user/prj gives /home/user/prj/project.mxp.
		return rootDir + "/project.mxp";
	}
	
	public IProjectLocation getProjectLocation()
	{
		// A new LocalProjectLocation is built on each call, on the same path getPath returns.
		return new LocalProjectLocation(getPath());
	}

	public String getRootDir()
	{
		return rootDir;
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings("UL")
	public void loadProject(ILoadReport report)
	{
		// locks are taken users first (timer, chart, presentation, function, matrix), the reverse
		// of the ItemType order, as every other operation takes them
		LinkedList<ReadWriteLock> locksLocked = new LinkedList<ReadWriteLock>();
		for (ReadWriteLock lock : locks.getLocks())
		{
			locksLocked.addFirst(lock);
		}
		// All five write locks are held before any repository loads, so no reader or writer of any
		// type can see a partly loaded project.
		for (ReadWriteLock lock : locksLocked)
			lock.writeLock().lock();

		try
		{
			// Repositories load in the order ProjectRepositories returns them; if one throws, the
			// rest are not loaded and the exception propagates after every lock is released.
			for (IRepository repository : repositories.getRepositories())
				repository.loadInProject(report, this);
		}
		finally
		{
			for (ReadWriteLock lock : locksLocked)
				lock.writeLock().unlock();
		}
	}

	public void removeListener(IProjectListener listener)
	{
		notifier.removeListener(listener);
	}

	/**
	 * This saves an item into the project. For most structural changes in the project just as adding, deleting or renaming an item a more
	 * specific method is indicated and should be used.
	 * @param item
	 * @throws ProjectException
	 */
	public void saveItem(ProjectItem item) throws ProjectException
	{
		ItemType itemType = item.getItemType();
		// Only the write lock of the item's own type is taken, so items of other types that refer
		// to this one are not held during the save.
		Lock lockForItem = locks.getWriteLock(itemType);
		lockForItem.lock();
		
		IRepository repository = this.getRepository(itemType);
		try
		{
			repository.saveItem(item);
		}
		finally
		{
			lockForItem.unlock();
		}
	}

	public boolean contains(NameAndPackage nap, ItemType itemType) throws ProjectException
	{
		Lock lockRead = locks.getReadLock(itemType);
		lockRead.lock();
		try
		{
			IRepository repository = this.getRepository(itemType);
			Item item = repository.getItem(nap);
			// An item counts as present exactly when the repository returns non-null for its
			// NameAndPackage.
			return item != null;
		}
		finally
		{
			lockRead.unlock();
		}
	}

	private IRepository getRepository(ItemType itemType) throws ProjectException
	{
		// A type without a repository is reported as ProjectException here rather than as a null
		// that would fail later in the caller.
		IRepository repository = this.repositories.getRepository(itemType);
		if (repository != null)
			return repository;
		throw new ProjectException("No repository found for item type " + itemType);
	}

	public ProjectSettings getProjectSettings()
	{
		return projectSettings;
	}
	
	public RuntimeSettings getRuntimeSettings()
	{
		return runtimeSettings;
	}

	public void saveNewProject() throws ProjectException
	{
		try
		{
			// The contents are built only from the name and ProjectSettings; XML and file-write
			// failures are both wrapped as ProjectException with the project name in the message.
			String contents = ProjectXML.toXML(name, projectSettings);
			saver.saveNewProject(getRootDir(), contents);
		}
		catch (XMLException exc)
		{
			throw new ProjectException("Saving the project " + getName() + " got", exc);
		}
		catch (FileWriteException exc)
		{
			throw new ProjectException("Saving the project " + getName() + " got", exc);
		}
	}

	public void updateProject(ProjectSettings projectSettings) throws ProjectException
	{
		try
		{			
			// The new settings and the rebuilt runtime settings take effect before the XML is
			// written, so they stay in place even when the write throws ProjectException.
			this.projectSettings = projectSettings;
			this.runtimeSettings = new RuntimeSettings(projectSettings, machine.getSettings());
			String contents = ProjectXML.toXML(name, projectSettings);
			saver.updateProject(getRootDir(), contents);
		}
		catch (XMLException exc)
		{
			throw new ProjectException("Saving the project " + getName() + " got", exc);
		}
		catch (FileWriteException exc)
		{
			throw new ProjectException("Saving the project " + getName() + " got", exc);
		}
	}

	public InternalItemFactory getFactory()
	{
		return factory;
	}

	public Matrix getMatrix(NameAndPackage nap) throws ProjectException
	{
		Lock lockRead = locks.getReadLockMatrix();
		lockRead.lock();
		try
		{
			MatricesRepository repository = this.repositories.getMatricesRepository();
			return repository.getMatrix(nap);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public void deleteMatrix(NameAndPackage nap) throws ProjectException, ProjectCheckException
	{
		// The check for items using the matrix reads charts, presentations and functions. Locks of
		// several types are taken users first (timer, chart, presentation, function, matrix), so
		// two operations never wait on each other.
		ItemType[] readTypes = { ItemType.CHART, ItemType.PRESENTATION, ItemType.FUNCTION };
		locks.lockForRead(readTypes);
		Lock lockWrite = locks.getWriteLockMatrix();
		lockWrite.lock();
		try
		{
			MatricesRepository repository = this.repositories.getMatricesRepository();
			repository.deleteMatrix(nap);
		}
		finally
		{
			// Released in reverse: the matrix write lock first, then unlockForRead walks the read
			// types backwards.
			lockWrite.unlock();
			locks.unlockForRead(readTypes);
		}
	}

	public void renameMatrix(Matrix matrix, NameAndPackage namePackage) throws ProjectException
	{
		ItemType[] itemTypes = { ItemType.CHART, ItemType.PRESENTATION, ItemType.FUNCTION, ItemType.MATRIX };
		// Write locks on charts, presentations and functions are held along with the matrix one,
		// so no item of those types can be read or changed during the rename; the array order is
		// the acquisition order.
		locks.lockForWrite(itemTypes);
		try
		{
			MatricesRepository repository = this.repositories.getMatricesRepository();
			repository.renameMatrix(matrix, namePackage, this);
		}
		finally
		{
			locks.unlockForWrite(itemTypes);
		}
	}

	public void updateMatrix(Matrix matrix) throws ProjectException
	{
		// Only the matrix lock is taken: unlike rename and delete, an update does not lock the
		// chart, presentation or function users of the matrix.
		Lock lockWrite = locks.getWriteLockMatrix();
		lockWrite.lock();
		try
		{
			MatricesRepository repository = this.repositories.getMatricesRepository();
			repository.updateMatrix(matrix);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public void deleteTimer(NameAndPackage nap) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockTimer();
		lockWrite.lock();
		try
		{
			TimersRepository repository = repositories.getTimersRepository();
			repository.deleteTimer(nap);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public Timer getTimer(NameAndPackage nap) throws ProjectException
	{
		Lock lockRead = locks.getReadLockTimer();
		lockRead.lock();
		try
		{
			TimersRepository repository = repositories.getTimersRepository();
			return repository.getTimer(nap);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public void renameTimer(Timer timer, NameAndPackage nap) throws ProjectException
	{
		Lock lockWrite = locks.getWriteLockTimer();
		lockWrite.lock();
		try
		{
			TimersRepository repository = repositories.getTimersRepository();
			repository.renameTimer(timer, nap);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public Timer updateTimer(TimerBuild timerBuild) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockTimer();
		Lock lockRead = locks.getReadLockFunction();
		
		// The function read lock, taken after the timer write lock to keep the global order, keeps
		// functions from changing while the repository updates the timer; release goes the other
		// way round.
		lockWrite.lock();
		lockRead.lock();
		try
		{
			return repositories.getTimersRepository().updateTimer(timerBuild);
		}
		finally
		{
			lockRead.unlock();
			lockWrite.unlock();
		}
	}

	public Timer addTimer(TimerBuild timerBuild) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockTimer();
		Lock lockRead = locks.getReadLockFunction();
		
		// Same locking as updateTimer.
		lockWrite.lock();
		lockRead.lock();
		try
		{
			return repositories.getTimersRepository().addTimer(timerBuild);
		}
		finally
		{
			lockRead.unlock();
			lockWrite.unlock();
		}
	}

	public FunctionHandler[] addFunctions(FunctionAddData[] data) throws ProjectException, ProjectCheckException
	{
		Lock lockWriteFunction = locks.getWriteLockFunction();
		Lock lockWriteMatrix = locks.getWriteLockMatrix();
		// Function and matrix write locks are both held for the whole batch, function first; the
		// repository receives the full data array in a single call.
		lockWriteFunction.lock();
		lockWriteMatrix.lock();
		try
		{
			return this.repositories.getFunctionsRepository().addFunctions(data);
		}
		finally
		{
			lockWriteMatrix.unlock();
			lockWriteFunction.unlock();
		}
	}

	public void deleteFunction(NameAndPackage namePackage) throws ProjectException, ProjectCheckException
	{
		// Timers are read to check that none schedules the function; their lock comes first.
		Lock lockRead = locks.getReadLockTimer();
		Lock lockWriteFunction = locks.getWriteLockFunction();
		Lock lockWriteMatrix = locks.getWriteLockMatrix();
		lockRead.lock();
		lockWriteFunction.lock();
		lockWriteMatrix.lock();
		try
		{
			this.repositories.getFunctionsRepository().deleteFunction(namePackage);
		}
		finally
		{
			lockWriteMatrix.unlock();
			lockWriteFunction.unlock();
			lockRead.unlock();
		}
	}

	public void updateFunction(FunctionHandler functionHandler, Matrix[] matrices, OutputMatrixDefinition[] definitions, Object[] parameters)
			throws ProjectException, ProjectCheckException
	{
		Lock lockWriteFunction = locks.getWriteLockFunction();
		Lock lockWriteMatrix = locks.getWriteLockMatrix();
		// The matrix write lock is held along with the function one while the matrices,
		// definitions and parameters are applied.
		lockWriteFunction.lock();
		lockWriteMatrix.lock();
		try
		{
			this.repositories.getFunctionsRepository().updateFunction(functionHandler, matrices, definitions, parameters);
		}
		finally
		{
			lockWriteMatrix.unlock();
			lockWriteFunction.unlock();
		}
	}

	public FunctionHandler getFunction(NameAndPackage nap) throws ProjectException
	{
		Lock lockRead = locks.getReadLockFunction();
		lockRead.lock();
		try
		{
			return this.repositories.getFunctionsRepository().getFunction(nap);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public void renameFunction(FunctionHandler functionHandler, NameAndPackage nap) throws ProjectException
	{
		ItemType[] itemTypes = { ItemType.TIMER, ItemType.FUNCTION };
		// Timers are write-locked along with functions, so no timer operation runs during the
		// rename; TIMER comes first in the array, as in the global order.
		locks.lockForWrite(itemTypes);
		try
		{
			this.repositories.getFunctionsRepository().renameFunction(functionHandler, nap);
		}
		finally
		{
			locks.unlockForWrite(itemTypes);
		}
	}

	public Chart addChart(ChartBuild chartBuild) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockChart();
		Lock lockRead = locks.getReadLockMatrix();
		// Matrices are held for reading so none can be added, renamed or deleted while the chart
		// is built; the chart lock is taken first and the matrix lock second.
		lockWrite.lock();
		lockRead.lock();
		try
		{
			return this.repositories.getChartsRepository().addChart(chartBuild);
		}
		finally
		{
			lockRead.unlock();
			lockWrite.unlock();
		}
	}

	public void deleteChart(NameAndPackage nap) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockChart();
		lockWrite.lock();
		try
		{
			this.repositories.getChartsRepository().deleteChart(nap);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public Chart getChart(NameAndPackage nap) throws ProjectException
	{
		Lock lockRead = locks.getReadLockChart();
		lockRead.lock();
		try
		{
			return this.repositories.getChartsRepository().getChart(nap);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public void renameChart(Chart chart, NameAndPackage nap) throws ProjectException
	{
		Lock lockWrite = locks.getWriteLockChart();
		lockWrite.lock();
		try
		{
			this.repositories.getChartsRepository().renameChart(chart, nap);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public void moveCharts(Chart[] charts, String packageName) throws ProjectException
	{
		Lock lockWrite = locks.getWriteLockChart();
		lockWrite.lock();
		try
		{
			this.repositories.getChartsRepository().move(charts, packageName);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public void moveMatrices(Matrix[] matrices, String packageName) throws ProjectException
	{
		ItemType[] itemTypes = { ItemType.CHART, ItemType.PRESENTATION, ItemType.FUNCTION, ItemType.MATRIX };
		// Uses the same four write locks as renameMatrix, and the repository also receives this
		// project.
		locks.lockForWrite(itemTypes);
		try
		{
			this.repositories.getMatricesRepository().move(matrices, packageName, this);
		}
		finally
		{
			locks.unlockForWrite(itemTypes);
		}
	}

	public void moveFunctions(FunctionHandler[] functions, String packageName) throws ProjectException
	{
		ItemType[] itemTypes = { ItemType.TIMER, ItemType.FUNCTION };
		// Uses the same locks as renameFunction.
		locks.lockForWrite(itemTypes);
		try
		{
			this.repositories.getFunctionsRepository().move(functions, packageName);
		}
		finally
		{
			locks.unlockForWrite(itemTypes);
		}
	}

	public void movePresentations(Presentation[] presentations, String packageName) throws ProjectException
	{
		Lock lockWrite = locks.getWriteLockPresentation();
		// Only the presentation lock is taken, although the repository also receives this project.
		lockWrite.lock();
		try
		{
			this.repositories.getPresentationsRepository().move(presentations, packageName, this);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public void moveTimers(Timer[] timers, String packageName) throws ProjectException
	{
		Lock lockWrite = locks.getWriteLockTimer();
		lockWrite.lock();
		try
		{
			this.repositories.getTimersRepository().move(timers, packageName);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public Chart updateChart(ChartBuild chartBuild) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockChart();
		Lock lockRead = locks.getReadLockMatrix();
		// Uses the same locks as addChart.
		lockWrite.lock();
		lockRead.lock();
		try
		{
			return this.repositories.getChartsRepository().updateChart(chartBuild);
		}
		finally
		{
			lockRead.unlock();
			lockWrite.unlock();
		}
	}

	public Presentation addPresentation(PresentationBuild presentationBuild) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockPresentation();
		Lock lockRead = locks.getReadLockMatrix();
		// Like charts, presentations are written under their own lock while matrices are held for
		// reading.
		lockWrite.lock();
		lockRead.lock();
		try
		{
			return this.repositories.getPresentationsRepository().addPresentation(presentationBuild);
		}
		finally
		{
			lockRead.unlock();
			lockWrite.unlock();
		}
	}

	public void deletePresentation(NameAndPackage nap) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockPresentation();
		lockWrite.lock();
		try
		{
			this.repositories.getPresentationsRepository().deletePresentation(nap);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public Presentation getPresentation(NameAndPackage nap) throws ProjectException
	{
		Lock lockRead = locks.getReadLockPresentation();
		lockRead.lock();
		try
		{
			return this.repositories.getPresentationsRepository().getPresentation(nap);
		}
		finally
		{
			lockRead.unlock();
		}
	}

	public Presentation updatePresentation(PresentationBuild presentationBuild) throws ProjectException, ProjectCheckException
	{
		Lock lockWrite = locks.getWriteLockPresentation();
		Lock lockRead = locks.getReadLockMatrix();
		// Uses the same locks as addPresentation.
		lockWrite.lock();
		lockRead.lock();
		try
		{
			return this.repositories.getPresentationsRepository().updatePresentation(presentationBuild);
		}
		finally
		{
			lockRead.unlock();
			lockWrite.unlock();
		}
	}

	public void renamePresentation(Presentation presentation, NameAndPackage nap) throws ProjectException
	{
		Lock lockWrite = locks.getWriteLockPresentation();
		lockWrite.lock();
		try
		{
			this.repositories.getPresentationsRepository().renamePresentation(presentation, nap);
		}
		finally
		{
			lockWrite.unlock();
		}
	}

	public Presentation newTemporaryPresentation()
	{
		// Takes no lock and goes through no repository: the presentation comes straight from the
		// factory, keyed by NameAndPackage.zero.
		return factory.newPresentation(NameAndPackage.zero);
	}

	public Matrix addMatrix(MatrixData data) throws ProjectException
	{
		Lock lockWrite = locks.getWriteLockMatrix();
		lockWrite.lock();
		try
		{
			return this.repositories.getMatricesRepository().addMatrix(data);
		}
		finally
		{
			lockWrite.unlock();
		}
	}
	
	/**
	 * Package-private, so classes in this package can reach the repositories without the locks
	 * that Project's own methods take.
	 */
	ProjectRepositories getRepositories()
	{
		return repositories;
	}
}
