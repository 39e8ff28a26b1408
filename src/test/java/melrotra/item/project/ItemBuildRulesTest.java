package melrotra.item.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.*;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.build.presentation.PresentationBuildPart;
import melrotra.item.chart.data.Label3D;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.shared.*;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.PresentedText;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.item.type.PeriodUnit;
import melrotra.test.MockObjects;
import melrotra.util.StringUtil;

import org.junit.Test;

/**
 * Builds that charts and presentations refuse leave the project and its directory as they were.
 */
public class ItemBuildRulesTest {

	private static NameAndPackage nap(String text) {
		return NameAndPackage.fromText(text);
	}

	/**
	 * Every build uses the name test.Chart; the loop expects each one to be refused.
	 */
	private static ChartBuild chart(ChartType type, IChartBuildPart... parts) {
		ChartBuild build = new ChartBuild(nap("test.Chart"), type);
		for (IChartBuildPart part : parts)
			build.addPart(part);
		return build;
	}

	@Test
	public void testRefusedBuildsAddNothing() throws Exception {
		Project prj = MockObjects.getMockProject();
		MockObjects.getMockTextVector(prj, "test.t", new String[] { "a", "b" });
		MockObjects.getMockNumericVector(prj, "test.v", new double[] { 1, 2 });
		NameAndPackage t = nap("test.t"), v = nap("test.v");
		PresentationBuild orphan = new PresentationBuild(nap("test.Pres"));
		orphan.add(new PresentationBuildPart("txt", new PresentedAttributes("nobody", null, null), new PresentedText("hi")));
		// Each build with the exception that refuses it: a matrix that is not in the project, time
		// data in an xy chart, a numeric matrix as the pie texts, a part of the 3D charts in a pie,
		// an object below a parent that is not in the presentation.
		Object[][] refused = {
				{ chart(ChartType.CATEGORY, new SimpleDataBuildPart(new SimpleData[] { new SimpleData("s", nap("test.none"), null) })),
						ProjectCheckException.class },
				{ chart(ChartType.XY, new XYDataBuildPart(new IXYData[] {
						new TimeDataByStep("d", new TimeStepInterval(null, PeriodUnit.DAY, 1), v, null) })), ProjectException.class },
				{ chart(ChartType.PIE, new PieDataBuildPart(new PieData(v, v))), ProjectException.class },
				{ chart(ChartType.PIE, new PieDataBuildPart(new PieData(t, v)), new Label3DBuildPart(new Label3D("x", "y", "z"))),
						ProjectException.class },
				{ orphan, ProjectException.class } };
		for (Object[] row : refused) {
			try {
				if (row[0] instanceof ChartBuild)
					prj.addChart((ChartBuild) row[0]);
				else
					prj.addPresentation((PresentationBuild) row[0]);
				// fail throws an AssertionError, which is not an Exception, so the catch below
				// does not swallow it.
				fail("added " + row[0]);
			} catch (Exception e) {
				// The exact class is compared, so a subclass of the expected exception fails the
				// test.
				assertEquals(row[1], e.getClass());
			}
			assertEquals(0, prj.getItems(ItemType.CHART).length + prj.getItems(ItemType.PRESENTATION).length);
			for (ItemType type : new ItemType[] { ItemType.CHART, ItemType.PRESENTATION }) {
				// A missing directory gives null from list and counts as empty.
				String[] files = new File(prj.getRootDir(), StringUtil.toSimpleCamelCase(type.toString())).list();
				assertEquals(0, files == null ? 0 : files.length);
			}
		}
	}
}
