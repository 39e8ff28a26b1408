package melrotra.test;

import java.awt.Color;
import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import melrotra.file.ItemsFileLoader;
import melrotra.file.ItemsFileSaver;
import melrotra.file.config.DirectoryConfigPath;
import melrotra.item.ILoadReport;
import melrotra.item.Machine;
import melrotra.item.MachineException;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.Template;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.build.presentation.PresentationBuildPart;
import melrotra.item.build.timer.ScheduledBuildPart;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.matrix.TextMatrix;
import melrotra.item.matrix.data.BooleanMatrixData;
import melrotra.item.matrix.data.NumericMatrixData;
import melrotra.item.matrix.data.TextMatrixData;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.PresentedMatrixData;
import melrotra.item.project.FunctionAddData;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.template.FunctionBuilderFromClass;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.MockScriptFunctionFactory;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

/**
 * Real machines, projects and items for the tests. Each machine works in a fresh temporary
 * directory, so what the tests save really goes to disk.
 */
public class MockObjects {

	/**
	 * Every machine built here gets this same colour list.
	 */
	private static final Paint[] CHART_COLORS = { Color.RED, Color.BLUE, Color.GREEN, Color.ORANGE, Color.MAGENTA, Color.CYAN };

	private static String newTempDirectory() {
		try {
			return MockFile.createTempDirectory().toString();
		} catch (IOException e) {
			// Rethrown unchecked so the factory methods below need no throws clause for it.
			throw new UncheckedIOException("Creating a temporary directory for a mock machine got", e);
		}
	}

	private static Machine newMachine(String dir) {
		// One loader instance serves as both loader arguments of the machine.
		ItemsFileLoader loader = new ItemsFileLoader(dir);
		// Saver, loader and config path share one directory, so whatever this machine saves a
		// later machine on the same directory can load. reopenProject relies on that.
		return new Machine("mock", new ItemsFileSaver(dir), loader, loader, new MockScriptFunctionFactory(), new DirectoryConfigPath(dir),
				CHART_COLORS);
	}

	/**
	 * A machine with no templates.
	 */
	public static Machine getMockMachine() {
		return newMachine(newTempDirectory());
	}

	/**
	 * A new empty project, saved in the directory of a new machine.
	 */
	public static Project getMockProject() {
		String dir = newTempDirectory();
		// reopenProject takes the parent of the project's root directory as the machine directory,
		// so that parent has to be dir.
		Project project = newMachine(dir).newProject("mock", dir);
		try {
			// Saved at once, so the project is on disk before any test reopens it.
			project.saveNewProject();
		} catch (ProjectException e) {
			throw new IllegalStateException("Saving the mock project in " + dir + " got", e);
		}
		return project;
	}

	/**
	 * Closes the project, which stops its timers, and opens it again with a new machine on the same
	 * directory, its templates and items loaded.
	 */
	public static Project reopenProject(Project project) throws MachineException {
		// Closed before a second machine opens the same files, so the old and new machine do not
		// both run it.
		project.getMachine().closeProject(project.getName());
		Machine machine = newMachine(new File(project.getRootDir()).getParent());
		// Templates are loaded before the project, whose functions are built from templates.
		machine.loadTemplates();
		Project again = machine.openProjectWithPath(project.getPath());
		// This report ignores the progress calls; only the loaded project is needed.
		again.loadProject(new ILoadReport() {
			public void toLoad(ItemType type, int count) {
			}

			public void loaded(ItemType type) {
			}
		});
		return again;
	}

	/**
	 * sizeX is the number of rows, sizeY the length of the first row.
	 */
	private static int sizeY(Object[] values) {
		// Rows are taken as equally long. Example: {{1,2,3},{4,5,6}} gives sizeX 2 and sizeY 3. A
		// null or empty array gives 0 x 0.
		return values == null || values.length == 0 ? 0 : Array.getLength(values[0]);
	}

	private static int sizeX(Object[] values) {
		return values == null ? 0 : values.length;
	}

	/**
	 * Adds a base numeric matrix to the project; null values give a matrix without values.
	 */
	public static Matrix getMockNumericMatrix(Project project, String napText, double[][] values) throws ProjectException {
		return project.addMatrix(new NumericMatrixData(NameAndPackage.fromText(napText), sizeX(values), sizeY(values), true, values));
	}

	public static Matrix getMockBooleanMatrix(Project project, String napText, boolean[][] values) throws ProjectException {
		return project.addMatrix(new BooleanMatrixData(NameAndPackage.fromText(napText), sizeX(values), sizeY(values), true, values));
	}

	/**
	 * A vector is a matrix with one row.
	 */
	public static NumericMatrix getMockNumericVector(Project project, String napText, double[] values) throws ProjectException {
		// Three values give a 1 x 3 matrix.
		return (NumericMatrix) getMockNumericMatrix(project, napText, new double[][] { values });
	}

	public static TextMatrix getMockTextVector(Project project, String napText, String[] values) throws ProjectException {
		String[][] rows = new String[][] { values };
		// values.length is read directly, so null values throw here instead of giving an empty
		// vector.
		return (TextMatrix) project.addMatrix(new TextMatrixData(NameAndPackage.fromText(napText), 1, values.length, true, rows));
	}

	public static Matrix getMockBooleanVector(Project project, String napText, boolean[] values) throws ProjectException {
		return getMockBooleanMatrix(project, napText, new boolean[][] { values });
	}

	/**
	 * Each matrix is a root of the presentation, with the matrix name as its id.
	 */
	public static PresentationBuild getMockPresentationBuild(String napText, Project project, Matrix[] matrices) {
		PresentationBuild build = new PresentationBuild(NameAndPackage.fromText(napText));
		for (Matrix matrix : matrices) {
			build.add(new PresentationBuildPart(matrix.getNamePackage().toString(), new PresentedAttributes(null, null, null),
					new PresentedMatrixData(matrix.buildData())));
		}
		return build;
	}

	/**
	 * The delay comes before the initial delay here, unlike in the TimerBuild constructor.
	 */
	public static TimerBuild getMockTimerBuild(String napText, String[] functions, long delay, long initialDelay) {
		TimerBuild build = new TimerBuild(NameAndPackage.fromText(napText), initialDelay, delay, false);
		List<NameAndPackage> scheduled = new ArrayList<NameAndPackage>();
		for (String function : functions) {
			scheduled.add(NameAndPackage.fromText(function));
		}
		// All the functions go into one scheduled part, in the order given.
		build.add(new ScheduledBuildPart(scheduled));
		return build;
	}

	public static FunctionAddData getMockFunctionAddData(String napText, Template template, MatrixDefinition[] inputs,
			OutputMatrixDefinition[] outputs, Object[] parameters) {
		return new FunctionAddData(NameAndPackage.fromText(napText), template, inputs, outputs, parameters);
	}

	/**
	 * A template of a function class taking two numeric matrices to one numeric matrix, with no
	 * parameters.
	 */
	public static Template getMockTemplate(Class<?> functionClass) throws ClassNotFoundException {
		// The name is "test." plus the simple class name, so Plus gives test.Plus. Two classes
		// with the same simple name get the same template name.
		return getMockTemplate("test." + functionClass.getSimpleName(), functionClass,
				new InputMatrixInfo[] { new InputMatrixInfo("in1", MatrixType.NUMERIC, "first input"),
						new InputMatrixInfo("in2", MatrixType.NUMERIC, "second input") },
				new OutputMatrixInfo[] { new OutputMatrixInfo("out", MatrixType.NUMERIC, "result", false) }, new ParameterDefinition[] {});
	}

	/**
	 * The template takes exactly as many inputs and outputs as it describes.
	 */
	public static Template getMockTemplate(String napText, Class<?> functionClass, InputMatrixInfo[] inputs, OutputMatrixInfo[] outputs,
			ParameterDefinition[] parameters) throws ClassNotFoundException {
		return new Template(NameAndPackage.fromText(napText), "Mock template of " + functionClass.getName(),
				new FunctionBuilderFromClass(functionClass.getName()), inputs.length, outputs.length, inputs.length, outputs.length, inputs,
				outputs, parameters);
	}
}
