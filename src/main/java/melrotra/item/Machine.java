/*
 * Keeps a machine's templates and open projects in memory and mirrors template changes to storage
 * through the injected saver. Each public template operation first changes the sorted template map
 * and fires a machine event through the events notifier, then writes, removes or renames the
 * stored XML. A storage failure is wrapped in MachineException after the map and listeners have
 * already changed. Projects are tracked by name and announced through a separate projects notifier
 * as they are created, opened from a project file or closed. Settings are read from and written to
 * the "machine" config path, and submitted work runs on a fixed thread pool built in the
 * constructor.
 */
package melrotra.item;

import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.file.FileWriteException;
import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.file.ITemplateLoader;
import melrotra.file.ItemsFileLoader;
import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;
import melrotra.file.xml.MachineXML;
import melrotra.file.xml.ProjectXML;
import melrotra.file.xml.TemplateXML;
import melrotra.item.events.functionerror.IFunctionErrorListener;
import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.events.machine.IMachineProjectsEventsListener;
import melrotra.item.events.machine.MachineEvent;
import melrotra.item.events.machine.MachineEventsNotifier;
import melrotra.item.events.machine.MachineMessagesNotifier;
import melrotra.item.events.machine.MachineProjectEvent;
import melrotra.item.events.machine.MachineProjectsEventsNotifier;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.LocalProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.settings.MachineSettings;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.template.IScriptFunctionFactory;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;
import melrotra.util.XMLException;

public class Machine {
	/**
	 * Used for duplicate-template warnings and for the count of templates being loaded.
	 */
	private static Logger log = Logger.getLogger("machine");
	
	private String id;
	
	/**
	 * Because this is a TreeMap keyed by NameAndPackage, getTemplates, getTemplatesAsItems and the
	 * search come back ordered by package and then by name, through NameAndPackage.compareTo.
	 */
	private Map<NameAndPackage, Template> mapTemplate;
	/**
	 * Keyed by project name, so a later project with the same name replaces the earlier entry.
	 */
	private Map<String, Project> mapProject;
	
	private MachineEventsNotifier eventsNotifier;
	private MachineMessagesNotifier messagesNotifier;
	private MachineProjectsEventsNotifier projectsEventsNotifier;
	
	/**
	 * Null until setFunctionErrorListener is called; Machine only stores it and hands it out.
	 */
	private IFunctionErrorListener functionErrorListener;
	
	/**
	 * Sized once from the settings that exist at construction, which are defaults, so a later
	 * loadMachineSettings does not resize the pool.
	 */
	private ExecutorService executor;
	
	private MachineSettings settings;

	private IItemsSaver saver;

	private ITemplateLoader templateLoader;

	private IProjectLoader projectLoader;

	private IScriptFunctionFactory scriptFunctionFactory;

	private IConfigPath directories;

	/**
	 * Copied on the way in and on the way out. Changing a slot of a caller's array therefore never
	 * reaches the held array, while the Paint objects themselves are shared.
	 */
	private Paint[]	arrDefaultChartSeriesColor;
	
	public Machine(String machineId, IItemsSaver saver,	ITemplateLoader templateLoader, IProjectLoader projectLoader,
			IScriptFunctionFactory scriptFunctionFactory, IConfigPath directories, Paint[] arrDefaultChartSeriesColor) {
		
		// The settings must exist before the executor is built at the end of the constructor,
		// because the pool size is read from them.
		this.mapTemplate = new TreeMap<NameAndPackage, Template>();
		this.mapProject = new TreeMap<String, Project>();
		this.eventsNotifier = new MachineEventsNotifier();
		this.messagesNotifier = new MachineMessagesNotifier();
		this.settings = new MachineSettings();
		this.projectsEventsNotifier = new MachineProjectsEventsNotifier();
		
		this.id = machineId;
		this.saver = saver;
		this.templateLoader = templateLoader;
		this.projectLoader = projectLoader;
		this.scriptFunctionFactory = scriptFunctionFactory;
		this.directories = directories;
		// A null colour array throws NullPointerException here.
		this.arrDefaultChartSeriesColor = arrDefaultChartSeriesColor.clone();

		this.executor = Executors.newFixedThreadPool(this.settings.getNumberOfThreadsInPool());
	}
		
	
	/**
	 * A template whose key is already present is dropped by addTemplateInternal, and this method
	 * then returns without saving. Otherwise the template is serialized and stored under "." with
	 * its own key.
	 */
	public void addTemplate(Template template) throws MachineException {
		if (!this.addTemplateInternal(template)) {
			return;
		}
		try {
			// If saving fails, the template stays in the map and the ADD event has already fired.
			this.saveTemplate(template);
		} catch (XMLException e) {
			throw new MachineException("Saving the added template " + template + " got", e);
		} catch (FileWriteException e) {
			throw new MachineException("Saving the added template " + template + " got", e);
		}
	}
	
	/**
	 * Unlike addTemplate, this overwrites any template under the same key, or inserts a new one,
	 * and fires UPDATE in both cases before saving.
	 */
	public void updateTemplate(Template template) throws MachineException {
		this.updateTemplateInternal(template);
		try {
			this.saveTemplate(template);
		} catch (XMLException e) {
			throw new MachineException("Saving the updated template " + template + " got", e);
		} catch (FileWriteException e) {
			throw new MachineException("Saving the updated template " + template + " got", e);
		}
	}
	
	
	/**
	 * The first template under a key wins; a later one with the same key is dropped with a warning
	 * and fires no event. Returns whether the template went in.
	 */
	private boolean addTemplateInternal(Template template) {
		NameAndPackage namePackage = template.getNamePackage();
		if (!this.mapTemplate.containsKey(namePackage)) {
			this.mapTemplate.put(namePackage, template);
			this.eventsNotifier.notifyEvent(new MachineEvent(OperationType.ADD, namePackage));
			return true;
		} else {
			log.warning("Template " + namePackage + " has already been loaded.");
		}
		return false;
	}

	/**
	 * Removes the template and fires DELETE even when no template had that key, then asks the
	 * saver to remove the stored item.
	 */
	public void deleteTemplate(NameAndPackage namePackage) throws MachineException {
		this.deleteTemplateInternal(namePackage);
		try {
			this.saver.removeItem(".", ItemType.TEMPLATE, namePackage);
		} catch (FileWriteException e) {
			throw new MachineException("Deleting the template " + namePackage + " got", e);
		}
	}
	
	private void deleteTemplateInternal(NameAndPackage namePackage) {
		this.mapTemplate.remove(namePackage);		
		this.eventsNotifier.notifyEvent(new MachineEvent(OperationType.DELETE, namePackage));
	}
	
	public Template getTemplate(NameAndPackage namePackage) {
		return this.mapTemplate.get(namePackage);
	}
	
	private void saveTemplate(Template template) throws XMLException, FileWriteException {
		String xml = TemplateXML.toXML(template);
		this.saver.saveItem(".", ItemType.TEMPLATE, template.getNamePackage(), xml); 
	}

	
	/**
	 * The array is sized to the map, so it holds every template in key order.
	 */
	public Item[] getTemplatesAsItems() {
		return this.mapTemplate.values().toArray(new Item[this.mapTemplate.size()]);
	}
	
	public Template[] getTemplates() {
		return this.mapTemplate.values().toArray(new Template[this.mapTemplate.size()]);
	}
	
	/**
	 * Matches case-insensitively on the name or the info text, so "sum" finds a template named
	 * "mySum". An empty text matches every template, and the text must not be null.
	 */
	public Template[] findTemplatesContainingText(String text) {
		text = text.toLowerCase();
		List<Template> lst = new ArrayList<Template>();
		for (Template template : this.mapTemplate.values()) {
			if (template.getNamePackage().getName().toLowerCase().contains(text) ||
			template.getInfo().toLowerCase().contains(text)) {
				lst.add(template);
			}
		}
		return lst.toArray(new Template[lst.size()]);
	}
		
	public String getId() {
		return this.id;
	}

	/**
	 * Renaming to a key that is already present throws before anything changes, and that includes
	 * renaming to the template's current key. Otherwise listeners see DELETE for the old key and
	 * then ADD for the new one.
	 */
	public void renameTemplate(Template template, NameAndPackage namePackageNew) throws MachineException {
		if (this.mapTemplate.containsKey(namePackageNew)) {
			throw new MachineException("A template with package " + namePackageNew + " already exists");
		}
		
		NameAndPackage namePackageOld = template.getNamePackage();
		this.deleteTemplateInternal(namePackageOld);
		template.rename(namePackageNew);
		// This add cannot be dropped as a duplicate, because the check at the top of the method
		// ruled out the new key.
		this.addTemplateInternal(template);
		
		try {
			// If the storage rename fails, the in-memory rename and both events have already taken
			// effect.
			this.saver.renameItem(".", ItemType.TEMPLATE, namePackageOld, namePackageNew);
		} catch (FileWriteException e) {
			throw new MachineException("Renaming the tempalte " + namePackageOld + " to " + namePackageNew + " got", e);
		}
	}

	public void addEventsListener(IMachineListener listener) {
		this.eventsNotifier.addListener(listener);
	}


	/**
	 * The loader calls addItem once for each stored template. Each parsed template goes through
	 * addTemplateInternal only, so a duplicate is skipped with a warning and nothing is saved
	 * back.
	 */
	public void loadTemplates() {
		this.templateLoader.loadTemplates(this.messagesNotifier, new IItemAdder() {			
			@Override
			public void addItem(NameAndPackage namePackage, String xml) throws XMLException {
				Template newTemplate = TemplateXML.fromXML(namePackage, xml, scriptFunctionFactory);
				addTemplateInternal(newTemplate);
			}

			@Override
			public void itemsToAdd(int totalNumber) {
				log.fine("Loading " + totalNumber + " templates");
			}
		});
	}
	
	
	public void removeEventsListener(IMachineListener listener) {
		this.eventsNotifier.removeListener(listener);
	}


	public void addMessagesListener(IMachineMessagesListener listener) {
		this.messagesNotifier.addListener(listener);
	}


	public void removeMessagesListener(IMachineMessagesListener listener) {
		this.messagesNotifier.removeListener(listener);
	}


	public void addProjectsEventsListener(IMachineProjectsEventsListener listener) {
		this.projectsEventsNotifier.addListener(listener);		
	}


	public void removeProjectsEventsListener(IMachineProjectsEventsListener listener) {
		this.projectsEventsNotifier.removeListener(listener);
	}

	/**
	 * Returns every package used by a template, together with its parent packages, as built by
	 * MapOfItemsHelper.
	 */
	public String[] extractTemplatesPackages() {
		return MapOfItemsHelper.extractPackages(this.mapTemplate.values());
	}


	/**
	 * Only builds the in-memory project, with its path formed as path + "/" + name; for example
	 * ("demo", "/work") gives "/work/demo". Nothing is written here.
	 */
	public Project newProject(String projectName, String path) {
		String projectPath = path + "/" + projectName;
		Project project  = new Project(projectName, projectPath, this, new ProjectSettings());
		this.mapProject.put(projectName, project);
		this.projectsEventsNotifier.notifyEvent(new MachineProjectEvent(OperationType.ADD, projectName));
		return project;
	}


	/**
	 * The project's folder is the parent of the given file, and the project's name comes from the
	 * XML, not from the file name. For example, "/work/demo/p.xml" gives the folder "/work/demo".
	 */
	public Project openProjectWithPath(String pathProject) throws MachineException {
		try {
			String projectSettingsAsXml = ItemsFileLoader.loadProject(pathProject);
			String pathLocalProject = new File(pathProject).getParent();
			ProjectXML.ProjectNameAndSettings nameAndSettings = ProjectXML.fromXML(projectSettingsAsXml);
			Project project = new Project(nameAndSettings.getName(), pathLocalProject, this, nameAndSettings.getSettings());
			// The name read from the XML is the key, so opening a second project with the same
			// name replaces the first entry.
			this.mapProject.put(project.getName(), project);
			this.projectsEventsNotifier.notifyEvent(new MachineProjectEvent(OperationType.ADD, project.getName()));
			return project;
		} catch (IOException e) {
			throw new MachineException("Opening the project " + pathProject + " got", e);
		} catch (XMLException e) {
			throw new MachineException("Opening the project " + pathProject + " got", e);
		}
	}


	private void updateTemplateInternal(Template template) {
		this.mapTemplate.put(template.getNamePackage(), template);
		this.eventsNotifier.notifyEvent(new MachineEvent(OperationType.UPDATE, template.getNamePackage()));
	}


	public String loadScript(String pathScript) throws MachineException {
		try {
			return FileLoader.loadFile(pathScript);
		} catch (IOException e) {
			throw new MachineException("Loading the script " + pathScript + " got", e);
		}
	}
	
	public void saveScript(String pathScript, String script) throws MachineException {
		try {
			FileSaver.saveFile(pathScript, script);
		} catch (IOException e) {
			throw new MachineException("Saving the script " + pathScript + " got", e);
		}
	}


	public IFunctionErrorListener getFunctionErrorListener() {
		return functionErrorListener;
	}


	public void setFunctionErrorListener(
			IFunctionErrorListener functionErrorListener) {
		this.functionErrorListener = functionErrorListener;
	}


	public MachineSettings getSettings() {
		return this.settings;
	}


	/**
	 * When the settings file is absent, the current settings are left unchanged. Otherwise the
	 * held settings object is passed to MachineXML.fromXML and no value is taken back, so
	 * getSettings keeps returning the same object.
	 */
	public void loadMachineSettings() throws MachineException {
		try {
			File fileSettings = new File(this.directories.getPathOf("machine"));
			if (fileSettings.exists()) {
				String settingsAsXML = FileLoader.loadFile(fileSettings.getAbsolutePath());
				MachineXML.fromXML(settingsAsXML, this.settings);
			}
		} catch (ConfigPathException e) {
			throw new MachineException("Loading the machine settings got ", e);
		} catch (IOException e) {
			throw new MachineException("Loading the machine settings got ", e);
		} catch (XMLException e) {
			throw new MachineException("Loading the machine settings got ", e);
		}
	}


	/**
	 * Writes the current settings to the same config path that loadMachineSettings reads.
	 */
	public void updateMachineSettings() throws MachineException {
		try {
			String machineXMLSettings = MachineXML.toXML(this.settings);
			FileSaver.saveFile(this.directories.getPathOf("machine"), machineXMLSettings);
		} catch (XMLException e) {
			throw new MachineException("Saving the settings of the machine " + id + " got", e);
		} catch (IOException e) {
			throw new MachineException("Saving the settings of the machine " + id + " got", e);
		} catch (ConfigPathException e) {
			throw new MachineException("Saving the settings of the machine " + id + " got", e);
		}		
	}
	
	/**
	 * The Future returned by submit is discarded, so a failure inside the runnable surfaces only
	 * through that Future and never reaches the caller.
	 */
	public void submit(Runnable runnable) {
		this.executor.submit(runnable);
	}


	public IItemsSaver getSaver() {
		return this.saver;
	}


	public IProjectLoader getProjectLoader() {
		return this.projectLoader;
	}


	/**
	 * Only returns the stored factory; it throws nothing itself.
	 */
	public IScriptFunctionFactory getScriptFunctionFactory() throws RemoteException {
		return this.scriptFunctionFactory;
	}


	public Project getProject(String projectName) {
		return this.mapProject.get(projectName);
	}


	/**
	 * Only a LocalProjectLocation can be opened here; any other location type, null included,
	 * throws MachineException.
	 */
	public Project openProject(IProjectLocation projectLocation) throws MachineException {
		if (!(projectLocation instanceof LocalProjectLocation)) {
			throw new MachineException("Cannot open " + projectLocation + " with an internal machine");
		}
		
		return this.openProjectWithPath(((LocalProjectLocation)projectLocation).getPath());
	}

	public Paint[] getDefaultChartSeriesColors() {
		return this.arrDefaultChartSeriesColor.clone();
	}


	/**
	 * A name that is not open does nothing and fires no event.
	 */
	public void closeProject(String projectName) {
		Project project = this.mapProject.remove(projectName);
		if (project != null) {
			// A closed project's timers stop.
			project.dispose();
			this.projectsEventsNotifier.notifyEvent(new MachineProjectEvent(OperationType.DELETE, projectName));
		}
	}
	
}
