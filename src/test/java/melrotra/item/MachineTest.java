/*
 * Checks that a Machine keeps its settings, templates and projects in its working directory, so
 * that a second Machine built on the same directory reads back what the first one wrote. Every
 * test gets a fresh temporary directory and builds machines the way the program does, with the
 * real file loader, saver and script factory. Templates are added, updated, renamed and deleted
 * through one machine and then loaded by another. Projects are saved, opened by location and by
 * path, run a timer, and are closed. The error cases check that bad files, missing files and
 * unsupported locations raise a MachineException or a message and leave the earlier state
 * unchanged.
 */
package melrotra.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Paint;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import melrotra.file.FileSaver;
import melrotra.file.ItemsFileLoader;
import melrotra.file.ItemsFileSaver;
import melrotra.file.config.DirectoryConfigPath;
import melrotra.file.xml.TemplateXML;
import melrotra.fun.sys.standard.Plus;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.events.machine.IMachineProjectsEventsListener;
import melrotra.item.events.machine.MachineProjectEvent;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.events.message.Message;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.FunctionAddData;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectLocationFactory;
import melrotra.item.project.ServerProjectLocation;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.template.FunctionBuilderFromScript;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.type.MatrixType;
import melrotra.item.type.OperationType;
import melrotra.item.type.TriState;
import melrotra.test.MockFile;
import melrotra.test.MockObjects;

import org.junit.Test;

public class MachineTest {

	/**
	 * Passed as the last argument of every Machine built by newMachine; no test reads it back.
	 */
	private static final Paint[] COLORS = { Color.RED, Color.BLUE };

	/** Element-wise product of two numeric inputs, as a Jython script. */
	private static final String TIMES_SCRIPT = "from melrotra.item.functions import IFunction\n"
			+ "class FunctionScript(IFunction):\n"
			+ "    def recalculate(self, data):\n"
			+ "        a = data.getInputs()[0].getValues()\n"
			+ "        b = data.getInputs()[1].getValues()\n"
			+ "        out = [[a[x][y] * b[x][y] for y in range(len(a[x]))] for x in range(len(a))]\n"
			+ "        data.getOutputs()[0].setValuesAndNotify(out)\n";

	/** A machine as the program builds one, working in dir, with the real script factory. */
	private static Machine newMachine(String dir) {
		// One loader instance fills both loader arguments, so both read the same directory.
		ItemsFileLoader loader = new ItemsFileLoader(dir);
		return new Machine("test", new ItemsFileSaver(dir), loader, loader, new ScriptFunctionFactory(dir, new ArrayList<URL>()),
				new DirectoryConfigPath(dir), COLORS);
	}

	private static String newDir() throws Exception {
		return MockFile.createTempDirectory().getPath();
	}

	/**
	 * Makes a copy of the Plus mock template under a new name and info text, reusing its builder
	 * and input and output matrix info, so several templates can be told apart only by name and
	 * info.
	 */
	private static Template plusTemplate(String napText, String info) throws ClassNotFoundException {
		Template t = MockObjects.getMockTemplate(Plus.class);
		return new Template(NameAndPackage.fromText(napText), info, t.getBuilder(), 2, 1, 2, 1, t.getInputMatricesInfo(),
				t.getOutputMatricesInfo(), new ParameterDefinition[0]);
	}

	/** Adds test.a1 and test.a2 and a function of template from them to the matrix test.out. */
	private static void addFunction(Project project, Template template) throws Exception {
		// With the 2x2 values here, the Times script gives 1*10, 2*20, 3*30 and 4*40, that is {10,
		// 40} and {90, 160} in test.out.
		MockObjects.getMockNumericMatrix(project, "test.a1", new double[][] { { 1, 2 }, { 3, 4 } });
		MockObjects.getMockNumericMatrix(project, "test.a2", new double[][] { { 10, 20 }, { 30, 40 } });
		project.addFunctions(new FunctionAddData[] { MockObjects.getMockFunctionAddData("test.fun", template,
				new MatrixDefinition[] { new MatrixDefinition(NameAndPackage.fromText("test.a1"), MatrixType.NUMERIC),
						new MatrixDefinition(NameAndPackage.fromText("test.a2"), MatrixType.NUMERIC) },
				new OutputMatrixDefinition[] { new OutputMatrixDefinition(NameAndPackage.fromText("test.out"), MatrixType.NUMERIC, false) },
				null) });
	}

	@Test
	public void testMachineSettingsAreReadBackByANewMachine() throws Exception {
		String dir = newDir();
		Machine machine = newMachine(dir);
		// No machine.xml exists yet, so these are the values a machine starts with.
		machine.loadMachineSettings();
		assertEquals(TriState.NONE, machine.getSettings().doesUseThreads());
		assertEquals(TriState.NONE, machine.getSettings().isDebug());
		assertEquals(64, machine.getSettings().getNumberOfThreadsInPool());

		machine.getSettings().setUseThreads(TriState.TRUE);
		machine.getSettings().setDebug(TriState.FALSE);
		machine.getSettings().setNumberOfThreadsInPool(3);
		// Writes the three changed values to the directory so that the machine built below can
		// read them.
		machine.updateMachineSettings();

		Machine reopened = newMachine(dir);
		reopened.loadMachineSettings();
		assertEquals(TriState.TRUE, reopened.getSettings().doesUseThreads());
		assertEquals(TriState.FALSE, reopened.getSettings().isDebug());
		assertEquals(3, reopened.getSettings().getNumberOfThreadsInPool());
	}

	@Test
	public void testBadMachineSettingsFileIsRefusedAndChangesNothing() throws Exception {
		String dir = newDir();
		// The file sets useThreads to TRUE, but the pool size of 0 makes the whole file fail to
		// load.
		FileSaver.saveFile(dir + "/machine.xml", "<machine><useThreads>TRUE</useThreads><threadsInPool>0</threadsInPool></machine>");
		Machine machine = newMachine(dir);
		try {
			machine.loadMachineSettings();
			fail("a pool of 0 threads was accepted");
		} catch (MachineException e) {
			// useThreads is still NONE even though the file held TRUE, so a refused file is not
			// applied in part.
			assertEquals(TriState.NONE, machine.getSettings().doesUseThreads());
			assertEquals(64, machine.getSettings().getNumberOfThreadsInPool());
		}
	}

	@Test
	public void testTemplatesAreSavedAndLoadedByANewMachine() throws Exception {
		String dir = newDir();
		// The script is written into the machine directory, and the factory built from that
		// directory finds it by the relative name times.py.
		FileSaver.saveFile(dir + "/times.py", TIMES_SCRIPT);
		Machine machine = newMachine(dir);
		Template plus = MockObjects.getMockTemplate(Plus.class);
		Template times = new Template(NameAndPackage.fromText("script.Times"), "Element-wise product",
				new FunctionBuilderFromScript("jython", "times.py", machine.getScriptFunctionFactory()), 2, 1, 2, 1,
				plus.getInputMatricesInfo(), plus.getOutputMatricesInfo(), new ParameterDefinition[0]);
		Template old = plusTemplate("test.Old", "to rename");
		machine.addTemplate(plus);
		machine.addTemplate(times);
		machine.addTemplate(old);
		machine.addTemplate(plusTemplate("test.Gone", "to delete"));

		// Replaces the stored test.Plus template, which was added just above, with the same
		// template carrying new info text.
		machine.updateTemplate(plusTemplate("test.Plus", "Sums matrices"));
		machine.renameTemplate(old, NameAndPackage.fromText("test.New"));
		machine.deleteTemplate(NameAndPackage.fromText("test.Gone"));
		// The search ignores case: PRODUCT matches only the info of script.Times.
		assertEquals(1, machine.findTemplatesContainingText("PRODUCT").length);
		// The renamed template stays the same object, and the search also matches names, since nEw
		// hits test.New.
		assertSame(old, machine.findTemplatesContainingText("nEw")[0]);

		Machine reloaded = newMachine(dir);
		reloaded.loadTemplates();
		List<String> names = new ArrayList<String>();
		for (Template t : reloaded.getTemplates()) {
			names.add(t.getNamePackage().toString());
		}
		// After the rename and the delete, three templates remain on disk, listed in sorted name
		// order.
		assertEquals("[script.Times, test.New, test.Plus]", names.toString());
		assertEquals("Sums matrices", reloaded.getTemplate(NameAndPackage.fromText("test.Plus")).getInfo());

		Project project = reloaded.newProject("calc", dir);
		// The reloaded script template must still run: with the inputs from addFunction, the rows
		// of test.out come out as {10, 40} and {90, 160}.
		addFunction(project, reloaded.getTemplate(NameAndPackage.fromText("script.Times")));
		double[][] out = ((NumericMatrix) project.getMatrix(NameAndPackage.fromText("test.out"))).getValues();
		assertArrayEquals(new double[] { 10, 40 }, out[0], 0);
		assertArrayEquals(new double[] { 90, 160 }, out[1], 0);
	}

	@Test
	public void testAScriptWhoseObjectIsNoFunctionDoesNotBuild() throws Exception {
		String dir = newDir();
		FileSaver.saveFile(dir + "/none.py", "class FunctionScript(object):\n    pass\n");
		try {
			// FunctionScript here does not extend IFunction, so building must fail with
			// FunctionBuildingException rather than return an object.
			new FunctionBuilderFromScript("jython", "none.py", newMachine(dir).getScriptFunctionFactory()).buildFunction();
			fail("a script that is no function was built");
		} catch (FunctionBuildingException e) {
			// expected
		}
	}

	@Test
	public void testScriptMakersAreFoundWithASpaceInTheClassPath() throws Exception {
		String classPath = System.getProperty("java.class.path");
		File spaced = new File(newDir(), "with space");
		spaced.mkdirs();
		// Puts a directory whose name contains a space at the front of the class path before the
		// factory scans it.
		System.setProperty("java.class.path", spaced.getPath() + File.pathSeparator + classPath);
		try {
			assertEquals("[jython]", Arrays.toString(new ScriptFunctionFactory(".", new ArrayList<URL>()).getScriptTypes()));
		} finally {
			// Restores the class path so that later tests see the original value.
			System.setProperty("java.class.path", classPath);
		}
	}

	@Test
	public void testTemplateFilesThatFailToLoadAreReportedAndTheOthersLoad() throws Exception {
		String dir = newDir();
		Machine machine = newMachine(dir);
		machine.addTemplate(MockObjects.getMockTemplate(Plus.class));
		// Picks the first subdirectory of the machine directory, where addTemplate has just stored
		// test.Plus, so the bad files sit beside a good one.
		File typeDir = new File(dir).listFiles(File::isDirectory)[0];
		// The XML is cut off after an open tag, so it cannot be parsed.
		FileSaver.saveFile(new File(typeDir, "test.Broken.xml").getPath(), "<template><info>");
		String plusXml = TemplateXML.toXML(machine.getTemplate(NameAndPackage.fromText("test.Plus")));
		// The XML is valid, but it names a function class that does not exist.
		FileSaver.saveFile(new File(typeDir, "test.NoClass.xml").getPath(), plusXml.replace(Plus.class.getName(), "melrotra.NoSuchFunction"));

		Machine reloaded = newMachine(dir);
		final List<Message> messages = new ArrayList<Message>();
		reloaded.addMessagesListener(new IMachineMessagesListener() {
			@Override
			public void messageRaised(Message[] raised) {
				messages.addAll(Arrays.asList(raised));
			}
		});
		reloaded.loadTemplates();
		// Each bad file raises one message, and neither stops test.Plus from loading.
		assertEquals(2, messages.size());
		assertTrue(messages.toString().contains("test.Broken") && messages.toString().contains("test.NoClass"));
		assertEquals(1, reloaded.getTemplates().length);
		assertEquals("test.Plus", reloaded.getTemplates()[0].getNamePackage().toString());
	}

	@Test
	public void testAddingOrRenamingToAnExistingTemplateNameKeepsTheFirst() throws Exception {
		String dir = newDir();
		Machine machine = newMachine(dir);
		Template a = plusTemplate("test.A", "first");
		Template b = plusTemplate("test.B", "second");
		machine.addTemplate(a);
		machine.addTemplate(b);
		// Adding a second test.A throws nothing; the first template is kept and the new one is
		// dropped.
		machine.addTemplate(plusTemplate("test.A", "dropped"));
		assertSame(a, machine.getTemplate(NameAndPackage.fromText("test.A")));
		try {
			// Renaming onto a name that is already taken throws and leaves both templates in
			// place.
			machine.renameTemplate(a, NameAndPackage.fromText("test.B"));
			fail("renamed onto an existing template");
		} catch (MachineException e) {
			assertSame(a, machine.getTemplate(NameAndPackage.fromText("test.A")));
			assertSame(b, machine.getTemplate(NameAndPackage.fromText("test.B")));
		}
		// The files on disk also keep the first test.A and the original test.B.
		Machine reloaded = newMachine(dir);
		reloaded.loadTemplates();
		assertEquals("first", reloaded.getTemplate(NameAndPackage.fromText("test.A")).getInfo());
		assertEquals("second", reloaded.getTemplate(NameAndPackage.fromText("test.B")).getInfo());
	}

	@Test
	public void testProjectIsSavedOpenedUpdatedAndClosed() throws Exception {
		String dir = newDir();
		Project project = newMachine(dir).newProject("calc", dir);
		// A new project named calc is stored as calc/project.mxp under the given root directory.
		project.saveNewProject();
		assertEquals(new File(dir, "calc/project.mxp"), new File(project.getPath()));
		assertTrue(new File(project.getPath()).isFile());
		ProjectSettings settings = new ProjectSettings();
		settings.setUseThreads(true);
		settings.setDebug(true);
		project.updateProject(settings);

		Project byLocation = newMachine(dir).openProject(ProjectLocationFactory.buildLocation("file://" + project.getPath()));
		assertEquals("calc", byLocation.getName());
		assertEquals(new File(project.getRootDir()), new File(byLocation.getRootDir()));
		assertTrue(byLocation.getProjectSettings().doesUseThreads());
		assertTrue(byLocation.getProjectSettings().isDebug());

		Machine machine = newMachine(dir);
		final List<MachineProjectEvent> events = new ArrayList<MachineProjectEvent>();
		machine.addProjectsEventsListener(new IMachineProjectsEventsListener() {
			@Override
			public void machineProjectsChanged(MachineProjectEvent e) {
				events.add(e);
			}
		});
		// Opening by path registers the project under its name, as the getProject check shows.
		Project opened = machine.openProjectWithPath(project.getPath());
		assertSame(opened, machine.getProject("calc"));
		assertTrue(opened.getProjectSettings().doesUseThreads());

		// Saves default settings, which the check after closing reads back as useThreads false.
		opened.updateProject(new ProjectSettings());
		addFunction(opened, MockObjects.getMockTemplate(Plus.class));
		final AtomicInteger ticks = new AtomicInteger();
		opened.getMatrix(NameAndPackage.fromText("test.out")).addListener(new IMatrixListener() {
			@Override
			public void matrixHasChanged(MatrixEvent event) {
				ticks.incrementAndGet();
			}
		});
		opened.addTimer(MockObjects.getMockTimerBuild("test.timer", new String[] { "test.fun" }, 1L, 0L));
		// Polls for up to 50 times 100 ms, about five seconds, and stops at the first change of
		// test.out.
		for (int i = 0; i < 50 && ticks.get() == 0; i++) {
			Thread.sleep(100);
		}
		assertTrue("the timer never ran", ticks.get() > 0);

		// Closing unregisters calc, and the last event sent to listeners is a DELETE.
		machine.closeProject("calc");
		int afterClose = ticks.get();
		assertNull(machine.getProject("calc"));
		assertEquals(OperationType.DELETE, events.get(events.size() - 1).getOperationType());
		// Waits 1.3 seconds so that a timer left running would change test.out and increase the
		// count.
		Thread.sleep(1300);
		assertEquals("the closed project's timer still runs", afterClose, ticks.get());
		assertFalse(newMachine(dir).openProjectWithPath(project.getPath()).getProjectSettings().doesUseThreads());
	}

	@Test
	public void testOpeningWhatIsNotALocalProjectFileFails() throws Exception {
		String dir = newDir();
		Machine machine = newMachine(dir);
		try {
			// The path points to a file that does not exist, so opening must throw.
			machine.openProjectWithPath(dir + "/none/project.mxp");
			fail("opened a missing project file");
		} catch (MachineException e) {
			// expected
		}
		try {
			// This machine does not open a server location: it throws, and nothing is registered
			// under calc.
			machine.openProject(new ServerProjectLocation("calc", "localhost", "srv"));
			fail("opened a server project with an internal machine");
		} catch (MachineException e) {
			assertNull(machine.getProject("calc"));
		}
	}
}
