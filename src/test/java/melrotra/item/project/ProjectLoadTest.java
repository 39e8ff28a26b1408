/*
 * Saves timers, presentations and charts through one Machine and loads them in a new Machine
 * opened on the same directory. reload closes the project, builds that machine and loads with a
 * listener and an ILoadReport that fill the instance fields messages and report. JUnit 4 creates a
 * new test instance for each method, so these lists start empty in every test. Charts are compared
 * through read, which turns their readable state into text before and after the reload. Other
 * tests check that a chart item follows its matrix, and that unreadable files become project
 * messages while the other items still load.
 */
package melrotra.item.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.*;

import melrotra.file.ItemsFileLoader;
import melrotra.file.ItemsFileSaver;
import melrotra.file.config.DirectoryConfigPath;
import melrotra.fun.sys.standard.Plus;
import melrotra.item.*;
import melrotra.item.Timer;
import melrotra.item.build.chart.*;
import melrotra.item.build.presentation.*;
import melrotra.item.build.timer.*;
import melrotra.item.chart.*;
import melrotra.item.chart.data.*;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.*;
import melrotra.item.chart.specific.*;
import melrotra.item.events.chart.ChartDataEvent;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.matrix.*;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.*;
import melrotra.item.template.MockScriptFunctionFactory;
import melrotra.item.timer.*;
import melrotra.item.type.*;
import melrotra.test.MockObjects;
import melrotra.util.StringUtil;

import org.junit.Test;

/**
 * Timers, presentations and charts saved by one machine come back in a new machine opened on the
 * same directory.
 */
public class ProjectLoadTest {

	/**
	 * Filled during loadProject: "TYPE count" when a type is about to load and "loaded TYPE" when
	 * it has loaded.
	 */
	private final List<String> report = new ArrayList<String>();
	/**
	 * Messages the reloaded project raises, collected by the listener registered in reload.
	 */
	private final List<Message> messages = new ArrayList<Message>();

	private static NameAndPackage nap(String text) {
		return NameAndPackage.fromText(text);
	}

	private static ChartBuild chart(String name, ChartType type, IChartBuildPart... parts) {
		ChartBuild build = new ChartBuild(nap(name), type);
		for (IChartBuildPart part : parts)
			build.addPart(part);
		return build;
	}

	/**
	 * test.a1, test.a2 (2x2), the function test.Plus (template in the machine), test.t, test.v, test.w.
	 */
	private static Project newProject() throws Exception {
		// The function test.Plus comes with test.a1, test.a2 and its output matrix test.Plus.
		Project prj = MockObjects.getMockProject();
		FunctionsRepositoryTest.addPlusFunctionInRepository(prj, prj.getRepositories().getFunctionsRepository());
		prj.getMachine().addTemplate(MockObjects.getMockTemplate(Plus.class));
		MockObjects.getMockTextVector(prj, "test.t", new String[] { "a", "b", "c" });
		MockObjects.getMockNumericVector(prj, "test.v", new double[] { 1, 2, 3 });
		MockObjects.getMockNumericVector(prj, "test.w", new double[] { 4, 5, 6 });
		return prj;
	}

	/**
	 * Closes the project (its timers stop) and opens it again with a new machine on the same
	 * directory, counting what the load reports and collecting the project messages.
	 */
	private Project reload(Project prj) throws Exception {
		prj.getMachine().closeProject(prj.getName());
		// The new machine works on the parent of the project root, the directory that holds the
		// project's folder.
		String dir = new File(prj.getRootDir()).getParent();
		ItemsFileLoader loader = new ItemsFileLoader(dir);
		// The saver, the loader (passed twice), and the config path share that directory; the old
		// machine's default series colors are passed on, so charts read with the same defaults.
		Machine machine = new Machine("reload", new ItemsFileSaver(dir), loader, loader, new MockScriptFunctionFactory(),
				new DirectoryConfigPath(dir), prj.getMachine().getDefaultChartSeriesColors());
		machine.loadTemplates();
		Project loaded = machine.openProjectWithPath(prj.getPath());
		// The listener is registered before loadProject, so messages raised during the load are
		// collected too.
		loaded.addListener(new IProjectListener() {
			public void projectChanged(ProjectEvent[] events) {
			}

			public void messageRaised(Message[] raised) {
				messages.addAll(Arrays.asList(raised));
			}
		});
		loaded.loadProject(new ILoadReport() {
			public void toLoad(ItemType type, int count) {
				report.add(type + " " + count);
			}

			public void loaded(ItemType type) {
				report.add("loaded " + type);
			}
		});
		return loaded;
	}

	/**
	 * At the top level of a chart, read calls only these getters.
	 */
	private static final List<String> CHART_READS = Arrays.asList("getChartType", "getData", "getCategoryData", "getParams",
			"getTitles", "getLabels", "getSeriesColorsParams", "getBackground", "isVertical", "isLogZScaling");

	/**
	 * What a caller can read of a chart (its CHART_READS) and, inside, of each value, through its
	 * getters, as text.
	 */
	private static String read(Object o, boolean isChart) throws Exception {
		// Leaf values print with String.valueOf, so null prints as "null" and a Color as its RGB
		// text.
		if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Enum
				|| o instanceof NameAndPackage || o instanceof Color || o instanceof Date)
			return String.valueOf(o);
		StringBuilder sb = new StringBuilder();
		// Arrays print element by element, each element followed by "; ".
		if (o.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(o); i++)
				sb.append(read(Array.get(o, i), false)).append("; ");
			return "[" + sb + "]";
		}
		// Prints only the series whose color was changed, as index=color, so a single pink series
		// 1 reads as "colors{1=... }".
		if (o instanceof SeriesColors) {
			for (int i : ((SeriesColors) o).getSeriesWithChangedColor())
				sb.append(i).append('=').append(((SeriesColors) o).getColor(i)).append(' ');
			return "colors{" + sb + "}";
		}
		Method[] methods = o.getClass().getMethods();
		// getMethods returns methods in no fixed order; sorting by name makes the text of one
		// chart comparable before and after the reload.
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method m : methods) {
			String n = m.getName();
			// Takes public zero-argument getters and is-methods, skipping bridge methods and
			// getClass; nested values are read with isChart false, so all their getters count.
			if (m.getParameterCount() == 0 && !m.isBridge() && (n.startsWith("get") || n.startsWith("is")) && !n.equals("getClass")
					&& (!isChart || CHART_READS.contains(n)))
				sb.append(n).append('=').append(read(m.invoke(o), false)).append(' ');
		}
		// For example, a PieChartParams whose show-3D flag is set prints as "PieChartParams{...
		// isShow3D=true ...}".
		return o.getClass().getSimpleName() + "{" + sb + "}";
	}

	@Test
	public void testTimerPresentationAndChartsComeBackAfterReload() throws Exception {
		Project prj = newProject();
		// Stays null if reload fails, so the finally block disposes only what exists.
		Project loaded = null;
		try {
			NameAndPackage t = nap("test.t"), v = nap("test.v"), w = nap("test.w");
			AxisData axis = new AxisData("values", AxisShared.RANGE, AxisChartItemType.BAR);
			// Starts one day after the epoch (86400000 ms) and steps by two days.
			TimeStepInterval days = new TimeStepInterval(new Timestamp(86400000L), PeriodUnit.DAY, 2);
			SeriesColors colors = new SeriesColors(prj.getMachine().getDefaultChartSeriesColors());
			// Only series 1 is changed, so read prints it alone.
			colors.setColor(1, Color.PINK);
			// Each chart with its data part, a setting or two, and what the setting reads as.
			Object[][] charts = {
					{ chart("test.Pie", ChartType.PIE, new PieDataBuildPart(new PieData(t, v)),
							new PieParamsBuildPart(new PieChartParams(true, false)), new BackgroundBuildPart(Color.YELLOW)),
							"isShow3D=true" },
					{ chart("test.Category", ChartType.CATEGORY,
							new SimpleDataBuildPart(new SimpleData[] { new SimpleData("s", v, axis) }),
							new CategoryDataBuildPart(new CategoryDataByTexts(t, 2)),
							new TitlesBuildPart(new TitleSet("Sales", "month", "euro"))), "getTextsNamePackage=test.t" },
					{ chart("test.XY", ChartType.XY,
							new XYDataBuildPart(new IXYData[] { new NumericXYDataByMatrix("m", v, w, axis),
									new NumericXYDataByStep("s", new NumericStepInterval(10, 0.5), w, null) }),
							new VerticalBuildPart(true), new SeriesColorsBuildPart(new SeriesColorsParams(Color.GRAY, colors))),
							"getStepX=0.5" },
					{ chart("test.Time", ChartType.TIME,
							new TimeDataBuildPart(new ITimeData[] { new TimeDataByStep("d", days, v, axis) }),
							new TitlesBuildPart(new TitleSet("Daily", null, "units"))), "getStepUnit=DAY" },
					{ chart("test.HighLow", ChartType.HIGHLOW,
							new HighLowDataBuildPart(new HighLowDataAbstract[] {
									new HighLowDataByStep("q", days, w, v, v, w, null, HighLowChartItemType.CANDLESTICK) }),
							new HighLowChartBuildPart(new HighLowChartParams(true, Color.GREEN, Color.RED))), "isShowVolume=true" },
					{ chart("test.Lego", ChartType.LEGO3D,
							new Chart3DDataBuildPart(new Chart3DData(nap("test.a1"), new IntervalByStep(0, 1), new IntervalByStep(5, 2))),
							new Lego3DChartBuildPart(new Lego3DChartParams(0.5, 0.8)), new Label3DBuildPart(new Label3D("x", "y", "z"))),
							"getBarWidth=0.5" },
					{ chart("test.Surface", ChartType.SURFACE3D,
							new Chart3DDataBuildPart(new Chart3DData(nap("test.a2"), new IntervalByStep(1, 1), null)),
							new LogZScalingBuildPart(true)), "isLogZScaling=true" } };
			List<String> before = new ArrayList<String>();
			for (Object[] row : charts)
				before.add(read(prj.addChart((ChartBuild) row[0]), true));

			// The assertions below read 200 from getDelay and 100 from getInitialDelay, the two
			// longs here in reverse order, with fixed rate on.
			TimerBuild timerBuild = new TimerBuild(nap("test.Timer"), 100L, 200L, true);
			timerBuild.add(new ScheduledBuildPart(Collections.singletonList(nap("test.Plus"))));
			// An excluded period of the day from 12:30:05 to 13:00, and week days 1 and 7; after
			// the reload they are compared with equals.
			List<IExclude> excluded = Arrays.<IExclude> asList(new ExcludeDayPeriod(new TimeOfDay(12, 30, 5), new TimeOfDay(13, 0, 0)),
					new ExcludeWeekDays(new int[] { 1, 7 }));
			timerBuild.add(new ExcludedBuildPart(excluded));
			prj.addTimer(timerBuild);

			PresentationBuild presBuild = new PresentationBuild(nap("test.Pres"));
			// No parent id, so "m" is a root of the presentation.
			presBuild.add(new PresentationBuildPart("m", new PresentedAttributes(null, null, null),
					new PresentedMatrixData(prj.getMatrix(v).buildData())));
			// Placed below "m", on its right side and centered.
			presBuild.add(new PresentationBuildPart("txt", new PresentedAttributes("m", Side.RIGHT, Alignment.CENTER),
					new PresentedText("hello")));
			prj.addPresentation(presBuild);

			loaded = reload(prj);
			// A clean load raises no messages.
			assertEquals("[]", messages.toString());

			for (int i = 0; i < charts.length; i++) {
				String after = read(loaded.getChart(((ChartBuild) charts[i][0]).getNamePackage()), true);
				assertEquals(before.get(i), after);
				// Besides being equal, each text must show the setting listed for its chart, so a
				// setting lost in both snapshots alike still fails.
				assertTrue(after, after.contains((String) charts[i][1]));
			}

			Timer timer = loaded.getTimer(nap("test.Timer"));
			assertEquals("200 100 true 1 test.Plus", timer.getDelay() + " " + timer.getInitialDelay() + " " + timer.isFixedRate() + " "
					+ timer.getScheduled().size() + " " + timer.getScheduled().get(0).getNamePackage());
			assertEquals(excluded, timer.getExcluded());

			Presentation pres = loaded.getPresentation(nap("test.Pres"));
			// "m" is the only root and "txt" its only descendant, as built.
			assertEquals(Collections.singletonList("m"), pres.getRoots());
			assertEquals(Collections.singletonList("txt"), pres.getDescendantsOf("m"));
			assertEquals(v, ((PresentedMatrixData) pres.getObject("m")).getMatrixData().getNamePackage());
			assertEquals("hello", ((PresentedText) pres.getObject("txt")).getText());
			PresentedAttributes attributes = pres.getAttributes("txt");
			assertEquals("m RIGHT CENTER", attributes.getParentId() + " " + attributes.getSide() + " " + attributes.getAlignment());
		} finally {
			// Both projects are disposed even when an assertion fails.
			prj.dispose();
			if (loaded != null)
				loaded.dispose();
		}
	}

	/**
	 * A chart item sends the new data when its matrix changes; an update replaces the items and
	 * the old one stops listening.
	 */
	@Test
	public void testChartItemFollowsItsMatrix() throws Exception {
		Project prj = MockObjects.getMockProject();
		MockObjects.getMockTextVector(prj, "test.t", new String[] { "a", "b" });
		NumericMatrix v = MockObjects.getMockNumericVector(prj, "test.v", new double[] { 1, 2 });
		MockObjects.getMockNumericVector(prj, "test.w", new double[] { 3, 4 });
		Chart pie = prj.addChart(chart("test.Pie", ChartType.PIE, new PieDataBuildPart(new PieData(nap("test.t"), v.getNamePackage()))));
		final List<ChartDataEvent> events = new ArrayList<ChartDataEvent>();
		// Listens on the first chart item, the one built from the PieData.
		pie.getItems()[0].addListener(events::add);

		v.setValuesAndNotify(new double[][] { { 5, 6 } });
		assertEquals(1, events.size());
		assertEquals(pie.getNamePackage(), events.get(0).getNamePackage());
		// The event carries the chart's name and data whose values come from test.v.
		assertEquals(v.getNamePackage(), ((PieData) events.get(0).getData()).getValuesNamePackage());

		// The update replaces the items with one that reads test.w; the listener stays on the old
		// item.
		prj.updateChart(chart("test.Pie", ChartType.PIE, new PieDataBuildPart(new PieData(nap("test.t"), nap("test.w")))));
		v.setValuesAndNotify(new double[][] { { 7, 8 } });
		// Still one event: the replaced item no longer follows test.v.
		assertEquals(1, events.size());
	}

	/**
	 * A timer file that cannot be read and a chart whose matrix is gone are each reported as a
	 * project message; the other items load, and the chart left no series listening.
	 */
	@Test
	public void testBadFilesAreReportedAndTheOthersLoad() throws Exception {
		Project prj = newProject();
		Project loaded = null;
		try {
			prj.addTimer(MockObjects.getMockTimerBuild("test.Timer", new String[] { "test.Plus" }, 200L, 100L));
			prj.addChart(chart("test.Category", ChartType.CATEGORY,
					new SimpleDataBuildPart(new SimpleData[] { new SimpleData("s", nap("test.v"), null) }),
					new CategoryDataBuildPart(new CategoryDataByTexts(nap("test.t"), 1))));
			prj.addPresentation(MockObjects.getMockPresentationBuild("test.Pres", prj, new Matrix[] { prj.getMatrix(nap("test.v")) }));
			File root = new File(prj.getRootDir());
			// Item files sit in a folder named from the item type and are named package.name.xml;
			// this overwrites the timer file with text that is not XML.
			Files.write(new File(new File(root, StringUtil.toSimpleCamelCase("TIMER")), "test.Timer.xml").toPath(), "not xml".getBytes());
			// Deleting the file of test.t leaves the chart's category texts with no matrix after
			// the reload.
			Files.delete(new File(new File(root, StringUtil.toSimpleCamelCase("MATRIX")), "test.t.xml").toPath());

			loaded = reload(prj);
			// Exactly two messages: one for the timer and one for the chart.
			assertEquals(messages.toString(), 2, messages.size());
			assertTrue(messages.toString(), messages.toString().contains("timer") && messages.toString().contains("chart"));
			// The tail shows presentations counted and loaded, then one chart and one timer
			// counted with no "loaded" entry after either.
			assertEquals(Arrays.asList("PRESENTATION 1", "loaded PRESENTATION", "CHART 1", "TIMER 1"), report.subList(report.size() - 4,
					report.size()));
			// Neither the unreadable timer nor the chart without its matrix is in the loaded
			// project.
			assertEquals(0, loaded.getItems(ItemType.TIMER).length + loaded.getItems(ItemType.CHART).length);
			// test.v has no listeners: the failed chart left no series attached, and the loaded
			// presentation, which shows test.v, registers none.
			assertEquals(0, loaded.getMatrix(nap("test.v")).getListeners().size());
		} finally {
			prj.dispose();
			if (loaded != null)
				loaded.dispose();
		}
	}
}
