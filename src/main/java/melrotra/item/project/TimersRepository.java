package melrotra.item.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import melrotra.file.FileWriteException;
import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.file.xml.TimerXML;
import melrotra.item.FunctionHandler;
import melrotra.item.IItemAdder;
import melrotra.item.ILoadReport;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.Timer;
import melrotra.item.build.timer.ExcludedBuildPart;
import melrotra.item.build.timer.ITimerBuildPart;
import melrotra.item.build.timer.ScheduledBuildPart;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;
import melrotra.util.XMLException;

/**
 * Manages the timers in the project
 */
public class TimersRepository implements IRepository {

	private static Logger log = Logger.getLogger("TimersRepositorys");

	/**
	 * Timers are kept in a TreeMap, so getItems and shutdownAllTimers visit them in NameAndPackage
	 * order.
	 */
	private Map<NameAndPackage, Timer> mapTimer;
	private ProjectNotifier notifier;
	private IItemsSaver saver;
	private IProjectLoader loader;
	private String rootDir;
	private String projectName;
	private InternalItemFactory factory;
	private ProjectRepositories repositories;

	public TimersRepository(ProjectNotifier notifier, IProjectLoader loader, IItemsSaver saver, String rootDir, String projectName,
			InternalItemFactory factory, ProjectRepositories repositories) {
		this.mapTimer = new TreeMap<NameAndPackage, Timer>();
		this.notifier = notifier;
		this.loader = loader;
		this.saver = saver;
		this.rootDir = rootDir;
		this.projectName = projectName;
		this.factory = factory;
		this.repositories = repositories;
	}

	/**
	 * Only checks presence; it is run before any change so that a missing timer fails without side
	 * effects.
	 */
	private void checkDeleteTimer(NameAndPackage namePkg) throws ProjectCheckException {
		if (mapTimer.get(namePkg) == null) {
			throw new ProjectCheckException("The timer " + namePkg + " does not exist, therefore it cannot be deleted");
		}
	}

	/**
	 * Removes a timer from the timers in the project, shutting it down
	 * 
	 * @param namePkg
	 *            the name and package of the timer that you want to remove
	 * @throws ProjectException
	 *             if anything goes wrong
	 * @throws ProjectCheckException
	 *             there is no such timer
	 */
	public void deleteTimer(NameAndPackage namePkg) throws ProjectException, ProjectCheckException {
		// The in-memory removal happens before the file removal, so if the saver fails the timer
		// is already shut down and gone from the map.
		checkDeleteTimer(namePkg);
		try {
			deleteTimerInternal(namePkg);
			saver.removeItem(rootDir, ItemType.TIMER, namePkg);
		} catch (FileWriteException e) {
			throw new ProjectException("Deleting the timer " + namePkg + " from the project " + projectName + " got", e);
		}
	}

	/**
	 * The timer is shut down before it leaves the map so that no scheduled run outlives its entry.
	 */
	private void deleteTimerInternal(NameAndPackage namePkg) throws ProjectException {
		Timer t = getTimer(namePkg);
		t.shutdown();
		mapTimer.remove(namePkg);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.DELETE, namePkg, ItemType.TIMER, null));
	}

	/**
	 * Gets a timer in the project
	 * 
	 * @param namePkg
	 *            the name and package of the timer you want
	 * @return the timer that you want
	 * @throws ProjectException
	 *             no such timer instance
	 */
	public Timer getTimer(NameAndPackage namePkg) throws ProjectException {
		Timer timerHandler = mapTimer.get(namePkg);
		if (timerHandler == null) {
			throw new ProjectException("No timer with name-package " + namePkg + " found in the project " + projectName);
		}
		return timerHandler;
	}

	/**
	 * Renames a timer and notifies the rename
	 * 
	 * @param timerHandler
	 *            the timer handler that you want to rename
	 * @param newNamePkg
	 *            the new name and package for the timer
	 * @throws ProjectException
	 *             anything goes wrong
	 */
	public void renameTimer(Timer timerHandler, NameAndPackage newNamePkg) throws ProjectException {
		NameAndPackage oldNamePkg = renameTimerInternal(timerHandler, newNamePkg);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.RENAME, oldNamePkg, ItemType.TIMER, newNamePkg));
	}

	/**
	 * The target name is checked before the old one is read, so renaming to the current name
	 * reports "already exists" rather than "same as the original".
	 */
	private NameAndPackage renameTimerInternal(Timer timerHandler, NameAndPackage newNamePkg) throws ProjectException {
		NameAndPackage oldNamePkg = null;
		try {
			if (mapTimer.containsKey(newNamePkg)) {
				throw new ProjectException("A timer with package " + newNamePkg + " already exists");
			}
			oldNamePkg = timerHandler.getNamePackage();
			if (oldNamePkg.equals(newNamePkg)) {
				throw new ProjectException("The destination package is the same as the original for timer " + oldNamePkg);
			}

			// Remove, rename, then re-add: the map is keyed by name, so the entry must be taken
			// out under its old key before the key changes.
			mapTimer.remove(oldNamePkg);
			timerHandler.rename(newNamePkg);
			Project.addToMap(timerHandler, mapTimer, true);
			// If the file rename fails, the in-memory rename has already happened and is not
			// rolled back.
			saver.renameItem(rootDir, ItemType.TIMER, oldNamePkg, newNamePkg);
		} catch (FileWriteException e) {
			throw new ProjectException("Renaming the timer " + oldNamePkg + " to " + newNamePkg + " got", e);
		}
		return oldNamePkg;
	}

	void saveTimer(Timer item) throws ProjectException {
		try {
			String xml = TimerXML.toXML(item);
			NameAndPackage np = item.getNamePackage();
			saver.saveItem(rootDir, ItemType.TIMER, np, xml);
		} catch (XMLException e) {
			throw new ProjectException("Converting the timer " + item.getNamePackage() + " to XML so that it can be saved got", e);
		} catch (FileWriteException e) {
			throw new ProjectException("Saving the timer " + item.getNamePackage() + " got", e);
		}
	}

	/**
	 * Updates an existing timer so that it has a new delay and the functions
	 * scheduled
	 * 
	 * @param timerBuild
	 *            the timer build that holds the information to create a timer
	 *            instance
	 * 
	 * @return the updated timer, ready to use
	 * @throws ProjectException
	 *             if anything goes wrong
	 * @throws ProjectCheckException
	 *             if the timer is not in the project or a scheduled function
	 *             is missing, and therefore this timer cannot be updated
	 */
	public Timer updateTimer(TimerBuild timerBuild) throws ProjectException, ProjectCheckException {
		// The check guarantees the timer exists, so the map lookup below never returns null.
		checkUpdateTimer(timerBuild);
		NameAndPackage namePkg = timerBuild.getNamePackage();
		Timer timer = mapTimer.get(namePkg);
		// The existing instance is reconfigured in place, so callers holding it see the new delay
		// and functions.
		buildTimer(timerBuild, timer);
		// A shutdown followed by schedule is needed so the new delay and functions take effect.
		updateTimerInternal(timer);
		saveTimer(timer);
		return timer;
	}

	private void checkUpdateTimer(TimerBuild timerBuild) throws ProjectCheckException {
		NameAndPackage namePkg = timerBuild.getNamePackage();
		if (!mapTimer.containsKey(namePkg)) {
			throw new ProjectCheckException("The timer " + namePkg + " that you are updating is not in the project");
		}
		checkTimerParts(timerBuild);
	}

	private void updateTimerInternal(Timer timer) throws ProjectException {
		timer.shutdown();
		timer.schedule();
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.UPDATE, timer.getNamePackage(), ItemType.TIMER, null));
	}

	/**
	 * Adds a new timer to a project.
	 * 
	 * @param timerBuild
	 *            the timer build that holds the information to create a timer
	 *            instance
	 * 
	 * @return the added timer, ready to use
	 * @throws ProjectException
	 *             if anything goes wrong
	 * @throws ProjectCheckException
	 *             if the timer is already in the project or a scheduled
	 *             function is missing, and therefore this timer cannot be
	 *             created
	 */
	public Timer addTimer(TimerBuild timerBuild) throws ProjectException, ProjectCheckException {
		// The timer is built fully before it enters the map and is scheduled, so it never runs
		// half configured.
		checkAddTimer(timerBuild);
		Timer timerHandler = factory.newTimer(timerBuild.getNamePackage());
		buildTimer(timerBuild, timerHandler);
		addTimerInternal(timerHandler);
		saveTimer(timerHandler);
		return timerHandler;
	}

	private void checkAddTimer(TimerBuild timerBuild) throws ProjectCheckException {
		NameAndPackage namePkg = timerBuild.getNamePackage();
		if (mapTimer.containsKey(namePkg)) {
			throw new ProjectCheckException("The timer " + namePkg + " that you are adding is already in the project");
		}
		checkTimerParts(timerBuild);
	}

	/**
	 * Every scheduled function must already exist; excluded parts are not checked here.
	 */
	private void checkTimerParts(TimerBuild timerBuild) throws ProjectCheckException {
		NameAndPackage namePkg = timerBuild.getNamePackage();

		List<ITimerBuildPart> parts = timerBuild.getParts();
		FunctionsRepository functionsRepository = repositories.getFunctionsRepository();
		for (ITimerBuildPart part : parts) {
			if (part instanceof ScheduledBuildPart) {
				ScheduledBuildPart scheduledBuildPart = (ScheduledBuildPart) part;
				List<NameAndPackage> scheduled = scheduledBuildPart.getScheduled();
				for (NameAndPackage np : scheduled) {
					if (functionsRepository.getFunctionInternal(np) == null) {
						throw new ProjectCheckException("The function " + np + " scheduled in the timer " + namePkg
								+ " is not in the project");
					}
				}
			}
		}
	}

	private void buildTimer(TimerBuild timerBuild, Timer timerHandler) throws ProjectException {
		timerHandler.setDelay(timerBuild.getDelay());
		timerHandler.setInitialDelay(timerBuild.getInitialDelay());
		timerHandler.setIsFixedRate(timerBuild.isFixedRate());

		List<ITimerBuildPart> parts = timerBuild.getParts();
		for (ITimerBuildPart part : parts) {
			if (part instanceof ScheduledBuildPart) {
				ScheduledBuildPart scheduledBuildPart = (ScheduledBuildPart) part;
				List<NameAndPackage> scheduled = scheduledBuildPart.getScheduled();

				FunctionsRepository functionsRepository = repositories.getFunctionsRepository();
				List<FunctionHandler> functionHandlers = new ArrayList<FunctionHandler>();
				for (NameAndPackage np : scheduled) {
					functionHandlers.add(functionsRepository.getFunction(np));
				}
				// Each scheduled part replaces the previous list, so with several scheduled parts
				// only the last one is kept.
				timerHandler.setScheduled(functionHandlers);

			} else {
				// Any part that is not scheduled is taken to be an excluded part; another part
				// type would fail on this cast.
				ExcludedBuildPart excludedBuildPart = (ExcludedBuildPart) part;
				timerHandler.setExcluded(excludedBuildPart.getExcluded());
			}
		}

	}

	/**
	 * The event is sent before scheduling, so listeners learn of the timer before its first run.
	 */
	private void addTimerInternal(Timer timerHandler) throws ProjectException {
		Project.addToMap(timerHandler, mapTimer, true);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.ADD, timerHandler.getNamePackage(), ItemType.TIMER, null));
		timerHandler.schedule();
	}

	/**
	 * Each timer is added as it is read; a bad file is reported as a message and the others still
	 * load.
	 */
	public void loadInProject(final ILoadReport report, final Project project) {
		loader.loadItems(rootDir, ItemType.TIMER, notifier, new IItemAdder() {
			public void addItem(NameAndPackage np, String xmlTimer) {
				try {
					Timer timerHandler = TimerXML.fromXML(np, xmlTimer, project);
					addTimerInternal(timerHandler);
					report.loaded(ItemType.TIMER);
				} catch (XMLException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the timer XML file with xml " + xmlTimer
							+ " got", e));
				} catch (ProjectException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the timer XML file with xml " + xmlTimer
							+ " got", e));
				}
			}

			public void itemsToAdd(int num) {
				report.toLoad(ItemType.TIMER, num);
			}
		});
	}

	public Collection<Timer> getItems() {
		return mapTimer.values();
	}

	/**
	 * Shutdown all the timers
	 */
	public void shutdownAllTimers() {
		log.info("Shutting down all the timers");
		Collection<Timer> timers = mapTimer.values();
		for (Timer t : timers) {
			t.shutdown();
		}
	}

	public Item getItem(NameAndPackage namePkg) {
		return mapTimer.get(namePkg);
	}

	public void saveItem(Item item) throws ProjectException {
		saveTimer((Timer) item);
	}

	/**
	 * Moves each timer on its own: a failure is collected as a message and the rest continue.
	 * Events and messages are sent as one batch each, and only when non-empty.
	 */
	public void move(Timer[] timers, String destinationPackage) {
		List<Message> messages = new ArrayList<Message>();
		List<ProjectEvent> events = new ArrayList<ProjectEvent>();
		for (Timer item : timers) {
			NameAndPackage old = item.getNamePackage();
			// Keeps the simple name and replaces the package, so "test.Timer" moved to
			// "pluto.paperino" becomes "pluto.paperino.Timer".
			NameAndPackage newNP = new NameAndPackage(old.getName(), destinationPackage);
			try {
				renameTimerInternal(item, newNP);
				events.add(new ProjectEvent(OperationType.RENAME, old, ItemType.TIMER, newNP));
			} catch (ProjectException e) {
				messages.add(new ExceptionMessage("project", "Renaming the timer " + old + " to " + newNP + " got", e));
			}
		}
		if (events.size() > 0) {
			notifier.notifyProjectEvent(events.toArray(new ProjectEvent[events.size()]));
		}
		if (messages.size() > 0) {
			notifier.notifyMessage(messages.toArray(new Message[messages.size()]));
		}

	}
}
