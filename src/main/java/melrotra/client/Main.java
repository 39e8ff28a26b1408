/*
 * Builds a machine whose saver, loaders, script function factory and config path all use the
 * machine directory, then loads its settings and templates. It then opens the project file, or
 * creates and saves a new project, and loads it through a LocalProject that is given a
 * LocalMachine view of the same machine. Load progress is printed through an ILoadReport. The main
 * thread then blocks, so the process stays alive.
 */
package melrotra.client;

import java.awt.Color;
import java.awt.Paint;
import java.io.File;
import java.net.URL;
import java.util.Collections;

import melrotra.file.ItemsFileLoader;
import melrotra.file.ItemsFileSaver;
import melrotra.file.config.DirectoryConfigPath;
import melrotra.item.ILoadReport;
import melrotra.item.Machine;
import melrotra.item.project.Project;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.type.ItemType;

/**
 * Starts a machine on a directory, opens the project in another directory (creating it when it
 * has no project file), loads it and keeps running, so the project's timers run their functions.
 */
public class Main {

	private static final Paint[] DEFAULT_CHART_SERIES_COLORS = { Color.RED, Color.BLUE, Color.GREEN, Color.ORANGE,
			Color.MAGENTA, Color.CYAN, Color.PINK, Color.GRAY };

	public static void main(String[] args) throws Exception {
		// Exactly two arguments are required. Any other count exits with status 2 before anything
		// is read.
		if (args.length != 2) {
			System.err.println("Usage: melrotra.client.Main <machine directory> <project directory>");
			System.exit(2);
		}
		// The paths are made absolute, so projectDir.getParent() below is not null even for a bare
		// relative name such as "proj".
		String machineDir = new File(args[0]).getAbsolutePath();
		File projectDir = new File(args[1]).getAbsoluteFile();

		ItemsFileLoader loader = new ItemsFileLoader(machineDir);
		// One ItemsFileLoader serves as both the project loader and the template loader.
		Machine machine = new Machine("local", new ItemsFileSaver(machineDir), loader, loader,
				new ScriptFunctionFactory(machineDir, Collections.<URL> emptyList()), new DirectoryConfigPath(machineDir),
				DEFAULT_CHART_SERIES_COLORS);
		machine.loadMachineSettings();
		machine.loadTemplates();
		System.out.println("Machine " + machineDir + ": " + machine.getTemplates().length + " templates");

		File projectFile = new File(projectDir, "project.mxp");
		Project project;
		// If project.mxp exists, the project is opened from that path. Otherwise newProject gets
		// the directory's name and parent, and saveNewProject writes project.mxp, so the next run
		// opens it instead.
		if (projectFile.exists()) {
			project = machine.openProjectWithPath(projectFile.getPath());
		} else {
			project = machine.newProject(projectDir.getName(), projectDir.getParent());
			project.saveNewProject();
			System.out.println("Created the project " + projectFile);
		}

		LocalProject localProject = new LocalProject(project, new LocalMachine(machine));
		localProject.loadProject(new ILoadReport() {
			public void toLoad(ItemType type, int count) {
				System.out.println("Loading " + count + " " + type);
			}

			public void loaded(ItemType type) {
				System.out.println("Loaded a " + type);
			}
		});
		System.out.println("Project " + project.getName() + " running; stop the process to end it");
		// A thread joining itself waits for its own end, so this call never returns and the
		// process lives until it is killed.
		Thread.currentThread().join();
	}
}
