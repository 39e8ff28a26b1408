package melrotra.item;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.build.chart.CategoryDataBuildPart;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.SimpleDataBuildPart;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.build.presentation.PresentationBuildPart;
import melrotra.item.build.timer.ScheduledBuildPart;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.chart.data.shared.CategoryDataByTexts;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.PresentedMatrixData;
import melrotra.item.presentation.object.PresentedText;
import melrotra.item.project.FunctionAddData;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.test.MockObjects;

import org.junit.Test;

/**
 * Which items use a matrix or a function, and which matrices a chart or a presentation uses.
 */
public class InfoGathererTest {

	/**
	 * Shorthand so the fixtures read as dotted names, as in test.Plus.
	 */
	private static NameAndPackage nap(String text) {
		return NameAndPackage.fromText(text);
	}

	/**
	 * Adds the function name = in1 + in2, writing the numeric matrix of the same name.
	 */
	private static FunctionHandler plus(Project prj, String name, String in1, String in2) throws Exception {
		return prj.addFunctions(new FunctionAddData[] { MockObjects.getMockFunctionAddData(name, MockObjects.getMockTemplate(Plus.class),
				new MatrixDefinition[] { new MatrixDefinition(nap(in1), MatrixType.NUMERIC), new MatrixDefinition(nap(in2), MatrixType.NUMERIC) },
				new OutputMatrixDefinition[] { new OutputMatrixDefinition(nap(name), MatrixType.NUMERIC, false) }, null) })[0];
	}

	/**
	 * A category chart of one series per matrix.
	 */
	private static Chart chart(Project prj, String name, String... series) throws Exception {
		SimpleData[] data = new SimpleData[series.length];
		for (int i = 0; i < series.length; i++)
			data[i] = new SimpleData("s" + i, nap(series[i]), null);
		ChartBuild build = new ChartBuild(nap(name), ChartType.CATEGORY);
		build.addPart(new SimpleDataBuildPart(data));
		return prj.addChart(build);
	}

	/**
	 * Each object is {id, parent id or null, matrix name or text}; a name of a project matrix
	 * presents that matrix.
	 */
	private static Presentation presentation(Project prj, String name, String[]... objects) throws Exception {
		PresentationBuild build = new PresentationBuild(nap(name));
		for (String[] o : objects) {
			// Only a name that is a project matrix becomes matrix data; anything else, such as
			// "Totals" or "note", is shown as plain text.
			Matrix matrix = prj.contains(nap(o[2]), ItemType.MATRIX) ? prj.getMatrix(nap(o[2])) : null;
			build.add(new PresentationBuildPart(o[0], new PresentedAttributes(o[1], null, null),
					matrix == null ? new PresentedText(o[2]) : new PresentedMatrixData(matrix.buildData())));
		}
		return prj.addPresentation(build);
	}

	private static Project project() throws Exception {
		Project prj = MockObjects.getMockProject();
		// Two numeric vectors that every fixture starts from, so functions and charts have inputs.
		MockObjects.getMockNumericVector(prj, "test.a1", new double[] { 1, 2 });
		MockObjects.getMockNumericVector(prj, "test.a2", new double[] { 10, 20 });
		return prj;
	}

	/**
	 * The users of test.Plus: the function reading it, the function writing it, the chart (with no
	 * category data) and the presentation showing it below a text; the others are left out.
	 */
	@Test
	public void testMatricesDependencies() throws Exception {
		Project prj = project();
		FunctionHandler writer = plus(prj, "test.Plus", "test.a1", "test.a2");
		FunctionHandler reader = plus(prj, "test.Plus2", "test.Plus", "test.a1");
		Chart chart = chart(prj, "test.Chart", "test.a2", "test.Plus");
		// test.Other and test.OtherPres use only test.a2, so they must not appear among the users
		// of test.Plus.
		chart(prj, "test.Other", "test.a2");
		Presentation pres = presentation(prj, "test.Pres", new String[] { "title", null, "Totals" },
				new String[] { "m", "title", "test.Plus" });
		presentation(prj, "test.OtherPres", new String[] { "m", null, "test.a2" });

		// The writer counts as a user through its output and the reader through its input, so both
		// must be returned.
		ProjectItem[] users = new InfoGatherer(prj).getMatricesDependencies(new Matrix[] { prj.getMatrix(nap("test.Plus")) });
		// Array equality also checks order: the functions come first, then the chart, then the
		// presentation.
		assertArrayEquals(new ProjectItem[] { reader, writer, chart, pres }, users);
	}

	/**
	 * Each timer scheduling one of the functions comes once, in name order.
	 */
	@Test
	public void testTimersUsingFunction() throws Exception {
		Project prj = project();
		try {
			FunctionHandler f1 = plus(prj, "test.Plus", "test.a1", "test.a2");
			FunctionHandler f2 = plus(prj, "test.Plus2", "test.a1", "test.a2");
			Timer[] timers = new Timer[3];
			// Timer1 schedules both functions, so it matches either one.
			String[][] scheduled = { { "test.Plus" }, { "test.Plus2", "test.Plus" }, { "test.Plus2" } };
			for (int i = 0; i < 3; i++) {
				TimerBuild build = new TimerBuild(nap("test.Timer" + i), 1000L, 1000L, false);
				NameAndPackage[] naps = new NameAndPackage[scheduled[i].length];
				for (int j = 0; j < naps.length; j++)
					naps[j] = nap(scheduled[i][j]);
				build.add(new ScheduledBuildPart(Arrays.asList(naps)));
				timers[i] = prj.addTimer(build);
			}

			InfoGatherer gatherer = new InfoGatherer(prj);
			// Timer2 schedules only test.Plus2, so asking for f1 leaves it out.
			assertArrayEquals(new Timer[] { timers[0], timers[1] }, gatherer.gatherTimersUsingFunction(new FunctionHandler[] { f1 }));
			// f2 is passed before f1, yet the timers come back in name order, and Timer1, matched
			// twice, appears once.
			assertArrayEquals(timers, gatherer.gatherTimersUsingFunction(new FunctionHandler[] { f2, f1 }));
		} finally {
			// The project is disposed in finally, so the three timers are released even when an
			// assertion fails.
			prj.dispose();
		}
	}

	/**
	 * The category texts and the series, each once, by their current names.
	 */
	@Test
	public void testMatricesUsedByChart() throws Exception {
		Project prj = project();
		MockObjects.getMockTextVector(prj, "test.t", new String[] { "x", "y" });
		ChartBuild build = new ChartBuild(nap("test.Chart"), ChartType.CATEGORY);
		// test.a2 feeds both s1 and s3 but is expected only once.
		build.addPart(new SimpleDataBuildPart(new SimpleData[] { new SimpleData("s1", nap("test.a2"), null),
				new SimpleData("s2", nap("test.a1"), null), new SimpleData("s3", nap("test.a2"), null) }));
		build.addPart(new CategoryDataBuildPart(new CategoryDataByTexts(nap("test.t"), 1)));
		Chart chart = prj.addChart(build);

		Matrix a1 = prj.getMatrix(nap("test.a1"));
		// The rename happens after the chart was built. The result must still hold the same a1
		// object, ordered by its new name: test.a2 < test.t < test.z.
		prj.renameMatrix(a1, nap("test.z"));
		assertArrayEquals(new Matrix[] { prj.getMatrix(nap("test.a2")), prj.getMatrix(nap("test.t")), a1 },
				new InfoGatherer(prj).gatherMatricesUsedByChart(chart));
	}

	/**
	 * The matrices of the roots and of the descendants at any depth, each once; texts are left
	 * out.
	 */
	@Test
	public void testMatricesUsedByPresentation() throws Exception {
		Project prj = project();
		// "deep" sits under a text that sits under r1, so the search must pass through text
		// objects. test.a2 appears under both roots but is expected once, and the result is in
		// name order.
		Presentation pres = presentation(prj, "test.Pres", new String[] { "r1", null, "test.a2" },
				new String[] { "txt", "r1", "note" }, new String[] { "deep", "txt", "test.a1" },
				new String[] { "r2", null, "test.a2" });

		assertArrayEquals(new Matrix[] { prj.getMatrix(nap("test.a1")), prj.getMatrix(nap("test.a2")) },
				new InfoGatherer(prj).gatherMatricesUsedByPresentation(pres));
	}
}
