/*
 * Drives a LocalProject through IRProject as a client would, and checks each result against the
 * backing Project read directly. Each test starts from a fresh mock project holding the Plus
 * template and the one-row matrices test.a = [1, 2] and test.b = [10, 20]. The client is disposed
 * afterwards. Helpers build matrices, Plus functions, category charts and presentations, and
 * fillProject adds a function, timer, chart and presentation. The tests cover each item kind's
 * lifecycle, view identity across calls, the info gatherer, descriptions, the events of an items
 * source, refusal of views the project did not issue, and failed adds that change nothing.
 */
package melrotra.client;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.SimpleDataBuildPart;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.specific.Surface3DChart;
import melrotra.item.description.ItemDescriptionPool;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.matrix.data.NumericMatrixData;
import melrotra.item.matrix.safe.SafeNumericMatrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.select.IItemsSourceListener;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.AxisShared;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.obj.convert.ExtractException;
import melrotra.remote.ri.FunctionAddDataRemote;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.ri.timer.IRTimer;
import melrotra.remote.util.RemoteItemHelp;
import melrotra.test.MockObjects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A client's view of a project: LocalProject used through IRProject, checked against the Project.
 */
public class LocalProjectTest {

	/**
	 * The backing project, read directly to check what each client call really did.
	 */
	private Project project;
	private IRProject client;

	@Before
	public void setUp() throws Exception {
		project = MockObjects.getMockProject();
		// Plus must be in the machine before any function is added, and addPlus looks it up by the
		// name test.Plus.
		project.getMachine().addTemplate(MockObjects.getMockTemplate(Plus.class));
		// Client and machine view both wrap this project's objects, so every client call can be
		// checked against project.
		client = new LocalProject(project, new LocalMachine(project.getMachine()));
		// The sums and counts asserted below rely on these values: test.a is [1, 2] and test.b is
		// [10, 20].
		addMatrix("test.a", 1, 2);
		addMatrix("test.b", 10, 20);
	}

	@After
	public void tearDown() throws RemoteException {
		// Runs after every test, failed ones included, as JUnit does for @After.
		client.dispose();
	}

	private static NameAndPackage nap(String text) {
		return NameAndPackage.fromText(text);
	}

	private IRMatrix addMatrix(String text, double... row) throws RemoteException {
		// Builds a numeric matrix with one row of the given values, so addMatrix("test.m", 1, 2)
		// gives a matrix whose getSizeY is 2.
		return client.addMatrix(new NumericMatrixData(nap(text), 1, row.length, true, new double[][] { row }));
	}

	private double[] values(String text) throws ProjectException {
		// Reads row 0 from the project rather than through the client, so the check sees what was
		// stored.
		return ((NumericMatrix) project.getMatrix(nap(text))).getValues()[0];
	}

	private static OutputMatrixDefinition[] output(String text) {
		return new OutputMatrixDefinition[] { new OutputMatrixDefinition(nap(text), MatrixType.NUMERIC, false) };
	}

	private FunctionAddDataRemote plusData(String text, IRTemplate template, String in1, String in2, String out) {
		// Two numeric inputs and one numeric output, with null parameters. The template is
		// whatever view the caller hands in, so a test can pass one the project never issued.
		return new FunctionAddDataRemote(nap(text), template, new MatrixDefinition[] { new MatrixDefinition(nap(in1), MatrixType.NUMERIC),
				new MatrixDefinition(nap(in2), MatrixType.NUMERIC) }, output(out), null);
	}

	/** test.f: test.a + test.b into test.out, with the template the client gets from the machine. */
	private IRFunctionHandler addPlus() throws Exception {
		IRTemplate template = client.getMachine().getTemplate(nap("test.Plus"));
		// addFunctions takes a batch; here it holds one entry, so index 0 is test.f.
		return client.addFunctions(new FunctionAddDataRemote[] { plusData("test.f", template, "test.a", "test.b", "test.out") })[0];
	}

	private static ChartBuild chartBuild(String text, String matrix) throws Exception {
		// A category chart with one series, s, that reads the given matrix as a line on a range
		// axis.
		ChartBuild build = new ChartBuild(nap(text), ChartType.CATEGORY);
		build.addPart(new SimpleDataBuildPart(new SimpleData[] { new SimpleData("s", nap(matrix), new AxisData("y", AxisShared.RANGE,
				AxisChartItemType.LINE)) }));
		return build;
	}

	private PresentationBuild presentationBuild(String text, String... matrices) throws ProjectException {
		Matrix[] shown = new Matrix[matrices.length];
		for (int i = 0; i < matrices.length; i++) {
			// A presentation build takes the project's own Matrix objects rather than views, so
			// they are read from project.
			shown[i] = project.getMatrix(nap(matrices[i]));
		}
		return MockObjects.getMockPresentationBuild(text, project, shown);
	}

	/** Besides test.a and test.b: function test.f (output test.out), timer test.t, chart test.c, presentation test.p. */
	private void fillProject() throws Exception {
		addPlus();
		// Timer test.t schedules test.f, so it has to be added after addPlus.
		client.addTimer(MockObjects.getMockTimerBuild("test.t", new String[] { "test.f" }, 600L, 600L));
		client.addChart(chartBuild("test.c", "test.a"));
		client.addPresentation(presentationBuild("test.p", "test.a"));
	}

	/** After a rename or move: the view carries the new name, and the project has the item only under it. */
	private void assertRenamed(IRItem view, ItemType type, String old, String now) throws RemoteException {
		assertEquals(nap(now), view.getNamePackage());
		assertFalse(project.contains(nap(old), type));
		// assertSame proves the lookup under the new name hands back the very view that was
		// renamed, not a fresh one.
		assertSame(view, client.getItem(type, nap(now)));
	}

	@Test
	public void testMatrixThroughClient() throws Exception {
		IRMatrix m = addMatrix("test.m", 1, 2);
		assertSame(m, client.getMatrix(nap("test.m")));
		// The row length is the y size, 2 for the row [1, 2].
		assertEquals(2, m.getSizeY());
		client.renameMatrix(m, nap("test.m2"));
		assertRenamed(m, ItemType.MATRIX, "test.m", "test.m2");
		client.moveMatrices(new IRMatrix[] { m }, "other");
		// The move keeps the name m2 and changes only the package, test to other.
		assertRenamed(m, ItemType.MATRIX, "test.m2", "other.m2");
		client.deleteMatrix(nap("other.m2"));
		assertFalse(project.contains(nap("other.m2"), ItemType.MATRIX));
	}

	@Test
	public void testFunctionThroughClient() throws Exception {
		IRMatrix a = client.getMatrix(nap("test.a"));
		IRFunctionHandler f = addPlus();
		assertSame(f, client.getFunction(nap("test.f")));
		assertEquals(nap("test.Plus"), f.getTemplate().getNamePackage());
		// Plus adds element by element: [1 + 10, 2 + 20] = [11, 22].
		assertArrayEquals(new double[] { 11, 22 }, values("test.out"), 0);
		// The given matrices are the new inputs.
		client.updateFunction(f, new IRMatrix[] { a, a }, output("test.out"), null);
		// With a as both inputs the output becomes [1 + 1, 2 + 2] = [2, 4], which shows the update
		// recomputed test.out.
		assertArrayEquals(new double[] { 2, 4 }, values("test.out"), 0);
		client.renameFunction(f, nap("test.g"));
		assertRenamed(f, ItemType.FUNCTION, "test.f", "test.g");
		client.moveFunctions(new IRFunctionHandler[] { f }, "other");
		assertRenamed(f, ItemType.FUNCTION, "test.g", "other.g");
		client.deleteFunction(nap("other.g"));
		assertEquals(0, project.getItems(ItemType.FUNCTION).length);
		// Deleting the function leaves its output matrix test.out behind.
		assertTrue(project.contains(nap("test.out"), ItemType.MATRIX));
	}

	@Test
	public void testTimerThroughClient() throws Exception {
		IRFunctionHandler f = addPlus();
		IRTimer t = client.addTimer(MockObjects.getMockTimerBuild("test.t", new String[] { "test.f" }, 600L, 600L));
		assertSame(t, client.getTimer(nap("test.t")));
		// The scheduled entry is the same view addPlus returned, so timers and lookups share one
		// view per function.
		assertSame(f, t.getScheduled()[0]);
		// The first number in the build goes from 600 to 900. The stored delay follows, and the
		// update returns the timer's existing view.
		assertSame(t, client.updateTimer(MockObjects.getMockTimerBuild("test.t", new String[] { "test.f" }, 900L, 600L)));
		assertEquals(900L, project.getTimer(nap("test.t")).getDelay());
		client.renameTimer(t, nap("test.t2"));
		assertRenamed(t, ItemType.TIMER, "test.t", "test.t2");
		client.moveTimers(new IRTimer[] { t }, "other");
		assertRenamed(t, ItemType.TIMER, "test.t2", "other.t2");
		client.deleteTimer(nap("other.t2"));
		assertEquals(0, project.getItems(ItemType.TIMER).length);
	}

	@Test
	public void testChartThroughClient() throws Exception {
		// Counts test.b's listeners before any chart exists, to compare after the chart that later
		// reads test.b is deleted.
		int listeners = project.getMatrix(nap("test.b")).getListeners().size();
		IRChart c = client.addChart(chartBuild("test.c", "test.a"));
		assertSame(c, client.getChart(nap("test.c")));
		assertEquals(ChartType.CATEGORY, c.getChartType());
		// The chart switches from test.a to test.b, and the update still returns the view it had.
		assertSame(c, client.updateChart(chartBuild("test.c", "test.b")));
		assertEquals(nap("test.b"), project.getChart(nap("test.c")).getData()[0].getMatrices()[0]);
		client.renameChart(c, nap("test.c2"));
		assertRenamed(c, ItemType.CHART, "test.c", "test.c2");
		client.moveCharts(new IRChart[] { c }, "other");
		assertRenamed(c, ItemType.CHART, "test.c2", "other.c2");
		client.deleteChart(nap("other.c2"));
		assertEquals(0, project.getItems(ItemType.CHART).length);
		// The deleted chart no longer listens on its matrix.
		assertEquals(listeners, project.getMatrix(nap("test.b")).getListeners().size());
	}

	@Test
	public void testPresentationThroughClient() throws Exception {
		IRPresentation p = client.addPresentation(presentationBuild("test.p", "test.a"));
		// getRoots lists the names of the shown matrices in the order they were given.
		assertEquals(Arrays.asList("test.a"), project.getPresentation(nap("test.p")).getRoots());
		assertSame(p, client.updatePresentation(presentationBuild("test.p", "test.a", "test.b")));
		assertEquals(Arrays.asList("test.a", "test.b"), project.getPresentation(nap("test.p")).getRoots());
		client.renamePresentation(p, nap("test.p2"));
		assertRenamed(p, ItemType.PRESENTATION, "test.p", "test.p2");
		client.movePresentations(new IRPresentation[] { p }, "other");
		assertRenamed(p, ItemType.PRESENTATION, "test.p2", "other.p2");
		client.deletePresentation(nap("other.p2"));
		assertEquals(0, project.getItems(ItemType.PRESENTATION).length);
	}

	@Test
	public void testItemsAreViewsOfTheProjectItems() throws Exception {
		fillProject();
		// For each type, views and project items must agree index by index in count, type, name
		// and identity.
		for (ItemType type : ItemType.arrProjectItemType) {
			Item[] items = project.getItems(type);
			IRItem[] views = client.getItems(type);
			assertEquals(type.toString(), items.length, views.length);
			for (int i = 0; i < items.length; i++) {
				assertEquals(type, views[i].getItemType());
				assertEquals(items[i].getNamePackage(), views[i].getNamePackage());
				assertSame(views[i], client.getItem(type, items[i].getNamePackage()));
			}
		}
		// An unknown name gives null rather than an exception.
		assertNull(client.getItem(ItemType.MATRIX, nap("test.none")));
	}

	@Test
	public void testInfoGathererAnswersWithViews() throws Exception {
		fillProject();
		IRInfoGatherer gatherer = client.getInfoGatherer();
		IRMatrix a = client.getMatrix(nap("test.a"));
		IRFunctionHandler f = client.getFunction(nap("test.f"));
		// test.f is the only function and reads test.a, so the answer is just its view.
		assertArrayEquals(new IRItem[] { f }, gatherer.gatherFunctionsUsingMatrixAsInput(new IRMatrix[] { a }));
		// test.t is the only timer and schedules test.f.
		assertArrayEquals(new IRItem[] { client.getTimer(nap("test.t")) }, gatherer.gatherTimersUsingFunction(new IRFunctionHandler[] { f }));
		// test.c is the only chart and reads test.a.
		assertArrayEquals(new IRItem[] { client.getChart(nap("test.c")) }, gatherer.gatherChartsUsingMatrix(new IRMatrix[] { a }));
	}

	@Test
	public void testDescriptionsOfViews() throws Exception {
		fillProject();
		// One view of each kind, the template included. Templates are their own views, so the
		// machine's Plus is described like an item.
		IRItem[] views = { client.getMatrix(nap("test.a")), client.getFunction(nap("test.f")), client.getTimer(nap("test.t")),
				client.getChart(nap("test.c")), client.getItem(ItemType.PRESENTATION, nap("test.p")),
				client.getMachine().getTemplate(nap("test.Plus")) };
		for (IRItem view : views) {
			String description = ItemDescriptionPool.getDescription(view);
			// The description itself is the failure message, so a failing run shows what the pool
			// produced.
			assertFalse(description, description.contains("ERROR"));
			assertTrue(description, description.contains(view.getNamePackage().toString()));
		}
	}

	@Test(expected = ChartException.class)
	public void testA3DChartWithoutDataSaysSo() throws Exception {
		// A 3D chart with no data parts throws ChartException when asked for its 3D data, which is
		// what the expected attribute requires.
		new Surface3DChart(nap("test.c3"), project).get3DData();
	}

	@Test
	public void testItemsSourceFollowsMatrices() throws Exception {
		// Watches the client's matrices. The listener records every event as text, so the order
		// can be checked at the end.
		ProjectItemsSource source = new ProjectItemsSource(client, ItemType.MATRIX);
		final List<String> seen = new ArrayList<String>();
		source.setChangedListener(new IItemsSourceListener() {
			public void add(IRItem item) {
				seen.add("add " + RemoteItemHelp.getNamePackage(item));
			}
			public void update(IRItem item) {
				seen.add("update " + RemoteItemHelp.getNamePackage(item));
			}
			public void remove(NameAndPackage nap) {
				seen.add("remove " + nap);
			}
		});
		IRMatrix m = addMatrix("test.m", 1, 2);
		((SafeNumericMatrix) m).setValuesAndNotify(new double[][] { { 5, 6, 7 } });
		client.updateMatrix(m);
		// The source reports the rename as a remove of the old name followed by an add of the new
		// one.
		client.renameMatrix(m, nap("test.m2"));
		// The source hands back the renamed view itself, after test.a and test.b.
		assertSame(m, source.getItems()[2]); // test.a, test.b, test.m2
		assertArrayEquals(new double[] { 5, 6, 7 }, values("test.m2"), 0);
		client.deleteMatrix(nap("test.m2"));
		// Traced: add on creation, update on updateMatrix, remove and add on rename, then remove
		// on delete.
		assertEquals(Arrays.asList("add test.m", "update test.m", "remove test.m", "add test.m2", "remove test.m2"), seen);
	}

	@SuppressWarnings("unchecked")
	private static <T> T foreignView(Class<T> type) {
		// Every call on it returns null, and the project never issued it, so it cannot be matched
		// to any project item.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> null);
	}

	/** Views not built in this process are refused before the project is touched. */
	@Test
	public void testForeignViewsAreRefused() throws Exception {
		IRMatrix m = addMatrix("test.m", 1, 2);
		try {
			// The foreign view comes second, after a real one, so the assertion on m below shows
			// nothing moved before the refusal.
			client.moveMatrices(new IRMatrix[] { m, foreignView(IRMatrix.class) }, "other");
			fail();
		} catch (RemoteException e) {
			// The move reports the failed extraction as a RemoteException whose cause is the
			// ExtractException.
			assertTrue(e.getCause() instanceof ExtractException);
		}
		assertEquals(nap("test.m"), m.getNamePackage());
		try {
			client.addFunctions(new FunctionAddDataRemote[] { plusData("test.f", foreignView(IRTemplate.class), "test.m", "test.m", "test.out") });
			fail();
		} catch (ProjectException e) {
			// addFunctions reports the same kind of failure as ProjectException with an
			// ExtractException cause.
			assertTrue(e.getCause() instanceof ExtractException);
		}
		assertEquals(0, project.getItems(ItemType.FUNCTION).length);
		// No function and no test.out were created, leaving test.a, test.b and test.m: 3 matrices.
		assertEquals(3, project.getItems(ItemType.MATRIX).length);
	}

	/** A refused add reaches the client as the exception the project threw, and adds nothing. */
	@Test
	public void testFailedAddsChangeNothing() throws Exception {
		try {
			// test.a already exists, so this add is refused and its values stay [1, 2].
			addMatrix("test.a", 7, 7, 7);
			fail();
		} catch (ProjectException e) {
			assertArrayEquals(new double[] { 1, 2 }, values("test.a"), 0);
		}
		IRTemplate template = client.getMachine().getTemplate(nap("test.Plus"));
		try {
			// The second function reads a missing matrix: the whole batch is refused.
			client.addFunctions(new FunctionAddDataRemote[] { plusData("test.f", template, "test.a", "test.b", "test.out"),
					plusData("test.g", template, "test.a", "test.none", "test.out2") });
			fail();
		} catch (ProjectCheckException e) {
			assertEquals(0, project.getItems(ItemType.FUNCTION).length);
			// test.f was valid on its own but was not added either, and its output test.out was
			// never created.
			assertFalse(project.contains(nap("test.out"), ItemType.MATRIX));
		}
		// Seen through the client, only test.a and test.b remain.
		assertEquals(2, client.getItems(ItemType.MATRIX).length);
	}
}
