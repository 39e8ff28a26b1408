/*
 * Tests the project's matrix operations: adding numeric, text, date and boolean matrices, then
 * updating, renaming, moving and deleting them. Each result must hold after
 * MockObjects.reopenProject loads the saved directory. A delete is refused while a function, chart
 * or presentation uses the matrix. Users saved under old matrix names load under the new ones. A
 * rename or move onto a taken name leaves the matrix where it was, and values round-trip exactly.
 * Several tests share the fixtures of FunctionsRepositoryTest and addChartAndPresentation.
 */
package melrotra.item.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.PieDataBuildPart;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.matrix.BooleanMatrix;
import melrotra.item.matrix.DateMatrix;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.TextMatrix;
import melrotra.item.matrix.data.BooleanMatrixData;
import melrotra.item.matrix.data.DateMatrixData;
import melrotra.item.matrix.data.NumericMatrixData;
import melrotra.item.matrix.data.TextMatrixData;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.test.MockObjects;

import org.junit.Test;

public class MatricesRepositoryTest {

	private static NameAndPackage nap(String text) {
		return NameAndPackage.fromText(text);
	}

	/**
	 * Adds the pie chart test.Pie on test.labels and test.slices, and the presentation test.Pres
	 * on test.shown.
	 */
	private static void addChartAndPresentation(Project prj) throws Exception {
		MockObjects.getMockTextVector(prj, "test.labels", new String[] { "x", "y" });
		MockObjects.getMockNumericVector(prj, "test.slices", new double[] { 1, 2 });
		// Kept so it can be passed to the presentation build, which then uses it.
		Matrix shown = MockObjects.getMockNumericVector(prj, "test.shown", new double[] { 7 });
		ChartBuild pie = new ChartBuild(nap("test.Pie"), ChartType.PIE);
		// test.labels supplies the pie's texts and test.slices its numeric values.
		pie.addPart(new PieDataBuildPart(new PieData(nap("test.labels"), nap("test.slices"))));
		prj.addChart(pie);
		prj.addPresentation(MockObjects.getMockPresentationBuild("test.Pres", prj, new Matrix[] { shown }));
	}

	@Test
	public void testMatricesOfTheFourTypesComeBackAfterReload() throws Exception {
		Project prj = MockObjects.getMockProject();
		Timestamp t = Timestamp.valueOf("2020-01-02 03:04:05");
		// In each data object the two ints equal the row and column counts of the array passed
		// with it.
		NumericMatrix num = (NumericMatrix) prj.addMatrix(new NumericMatrixData(nap("m.num"), 1, 2, true, new double[][] { { 1, 2 } }));
		TextMatrix txt = (TextMatrix) prj.addMatrix(new TextMatrixData(nap("m.txt"), 1, 2, true, new String[][] { { "a", "b" } }));
		DateMatrix date = (DateMatrix) prj.addMatrix(new DateMatrixData(nap("m.date"), 1, 1, true, new Timestamp[][] { { t } }));
		BooleanMatrix bool = (BooleanMatrix) prj.addMatrix(new BooleanMatrixData(nap("m.bool"), 1, 2, true,
				new boolean[][] { { true, false } }));
		// Added only so that a delete can be persisted and checked.
		MockObjects.getMockNumericMatrix(prj, "m.gone", new double[][] { { 0 } });

		num.setValuesAndNotify(new double[][] { { 3.5, -4 }, { 5, 6 } });
		// num grew from 1x2 to 2x2, and updateMatrix is called so that the reload sees the new
		// values.
		prj.updateMatrix(num);
		prj.renameMatrix(txt, nap("m.words"));
		// A move changes only the package: m.date becomes other.date and m.bool becomes
		// other.bool.
		prj.moveMatrices(new Matrix[] { date, bool }, "other");
		prj.deleteMatrix(nap("m.gone"));
		// The delete takes effect at once, before any reload.
		assertFalse(prj.contains(nap("m.gone"), ItemType.MATRIX));

		Project again = MockObjects.reopenProject(prj);
		// Five matrices were added and one deleted, leaving four.
		assertEquals(4, again.getItems(ItemType.MATRIX).length);
		assertArrayEquals(new double[][] { { 3.5, -4 }, { 5, 6 } }, ((NumericMatrix) again.getMatrix(nap("m.num"))).getValues());
		assertArrayEquals(new String[][] { { "a", "b" } }, ((TextMatrix) again.getMatrix(nap("m.words"))).getValues());
		assertArrayEquals(new Timestamp[][] { { t } }, ((DateMatrix) again.getMatrix(nap("other.date"))).getValues());
		assertTrue(((BooleanMatrix) again.getMatrix(nap("other.bool"))).getValues()[0][0]);
		assertFalse(((BooleanMatrix) again.getMatrix(nap("other.bool"))).getValues()[0][1]);
	}

	@Test
	public void testDeleteRefusedWhileAFunctionChartOrPresentationUsesTheMatrix() throws Exception {
		Project prj = MockObjects.getMockProject();
		// Adds test.a1, test.a2 and the function test.Plus, which reads the two and writes
		// test.Plus.
		FunctionsRepositoryTest.addPlusFunctionInRepository(prj, prj.getRepositories().getFunctionsRepository());
		addChartAndPresentation(prj);
		// test.a1 is an input and test.Plus an output of the function, labels and slices feed the
		// pie, and shown feeds the presentation; test.a2 is left out on purpose, for the final
		// count.
		String[] used = { "test.a1", "test.Plus", "test.labels", "test.slices", "test.shown" };
		for (String name : used) {
			try {
				prj.deleteMatrix(nap(name));
				fail("deleted the used matrix " + name);
			} catch (ProjectCheckException e) {
				assertTrue(prj.contains(nap(name), ItemType.MATRIX));
			}
		}
		try {
			// A matrix that does not exist is refused with the same ProjectCheckException.
			prj.deleteMatrix(nap("test.none"));
			fail();
		} catch (ProjectCheckException e) {
			// no such matrix
		}

		prj.deleteFunction(nap("test.Plus"));
		prj.deleteChart(nap("test.Pie"));
		prj.deletePresentation(nap("test.Pres"));
		// With every user deleted first, each of these deletes now succeeds.
		for (String name : used) {
			prj.deleteMatrix(nap(name));
		}
		// Only test.a2 remains, because it was not in the list.
		assertEquals(1, prj.getItems(ItemType.MATRIX).length);
	}

	/**
	 * Functions, charts and presentations are saved with the names of their matrices: a rename or
	 * a move saves them again, so they load with the new names.
	 */
	@Test
	public void testUsersOfRenamedAndMovedMatricesLoadWithTheNewNames() throws Exception {
		Project prj = MockObjects.getMockProject();
		prj.getMachine().addTemplate(MockObjects.getMockTemplate(Plus.class));
		FunctionsRepositoryTest.addPlusFunctionInRepository(prj, prj.getRepositories().getFunctionsRepository());
		addChartAndPresentation(prj);

		// Renaming test.a1 to test.first and moving test.labels and test.shown to the package
		// moved makes the function, chart and presentation saved again.
		prj.renameMatrix(prj.getMatrix(nap("test.a1")), nap("test.first"));
		prj.moveMatrices(new Matrix[] { prj.getMatrix(nap("test.labels")), prj.getMatrix(nap("test.shown")) }, "moved");

		Project again = MockObjects.reopenProject(prj);
		FunctionHandler plus = again.getFunction(nap("test.Plus"));
		// The reloaded function's first input is the renamed matrix itself.
		assertSame(again.getMatrix(nap("test.first")), plus.getMatricesIn()[0]);
		// The output still holds 11, 22, 33 and 44, because test.first kept the values of test.a1.
		assertArrayEquals(new double[][] { { 11, 22 }, { 33, 44 } }, ((NumericMatrix) plus.getMatricesOut()[0]).getValues());
		// The loaded chart and presentation hold the moved matrices.
		for (String name : new String[] { "moved.labels", "moved.shown" }) {
			try {
				// A refused delete proves that the loaded chart or presentation references the
				// matrix under its moved name.
				again.deleteMatrix(nap(name));
				fail("deleted the used matrix " + name);
			} catch (ProjectCheckException e) {
				// used
			}
		}
	}

	@Test
	public void testRenameAndMoveKeepAMatrixWhoseNewNameIsTaken() throws Exception {
		Project prj = MockObjects.getMockProject();
		Matrix a = MockObjects.getMockNumericMatrix(prj, "p.a", new double[][] { { 1 } });
		Matrix b = MockObjects.getMockNumericMatrix(prj, "p.b", new double[][] { { 2 } });
		Matrix taken = MockObjects.getMockNumericMatrix(prj, "q.a", new double[][] { { 3 } });
		try {
			// test.b already exists, so the rename throws and both matrices stay under their
			// names.
			prj.renameMatrix(a, nap("p.b"));
			fail();
		} catch (ProjectException e) {
			assertSame(a, prj.getMatrix(nap("p.a")));
			assertSame(b, prj.getMatrix(nap("p.b")));
		}
		// Moving to q finds q.a taken: a stays at p.a without an exception, while b does move to
		// q.b.
		prj.moveMatrices(new Matrix[] { a, b }, "q");
		assertSame(a, prj.getMatrix(nap("p.a")));
		assertSame(b, prj.getMatrix(nap("q.b")));
		assertSame(taken, prj.getMatrix(nap("q.a")));

		Project again = MockObjects.reopenProject(prj);
		// No matrix was lost or duplicated, and the values tell p.a (1) apart from the matrix
		// already at q.a (3).
		assertEquals(3, again.getItems(ItemType.MATRIX).length);
		assertEquals(1.0, ((NumericMatrix) again.getMatrix(nap("p.a"))).getValues()[0][0], 0);
		assertEquals(3.0, ((NumericMatrix) again.getMatrix(nap("q.a"))).getValues()[0][0], 0);
	}

	/**
	 * Names whose package and name join to the same text, as mx.ab and mxa.b, are two matrices.
	 */
	@Test
	public void testNamesThatJoinAlikeAreDifferentMatrices() throws Exception {
		Project prj = MockObjects.getMockProject();
		Matrix first = MockObjects.getMockNumericMatrix(prj, "mx.ab", new double[][] { { 1 } });
		Matrix second = MockObjects.getMockNumericMatrix(prj, "mxa.b", new double[][] { { 2 } });
		assertSame(first, prj.getMatrix(nap("mx.ab")));
		// Each name resolves to its own matrix, so lookups do not go by the joined text.
		assertSame(second, prj.getMatrix(nap("mxa.b")));
	}

	/**
	 * Saved values come back as they were: all the digits of a number, the milliseconds of a
	 * date, and text cells that are null, empty or hold XML characters.
	 */
	@Test
	public void testValuesComeBackExactlyAfterReload() throws Exception {
		Project prj = MockObjects.getMockProject();
		// 0.1+0.2 is not exactly 0.3, the magnitudes sit near the ends of the double range, and
		// the last number has more digits than a double keeps, so only full round-trip precision
		// passes.
		double[][] numbers = { { 0.1 + 0.2, 1e-20, -1.5e300, 123456789.123456789 } };
		// The fraction .125 tests milliseconds, and the second cell is null.
		Timestamp[][] dates = { { Timestamp.valueOf("2021-06-30 23:59:58.125"), null } };
		// A null cell, an empty string, and text with surrounding spaces, angle brackets, an
		// ampersand and quotes.
		String[][] texts = { { null, "", " <a & \"b\"> " } };
		MockObjects.getMockNumericMatrix(prj, "v.num", numbers);
		prj.addMatrix(new DateMatrixData(nap("v.date"), 1, 2, true, dates));
		prj.addMatrix(new TextMatrixData(nap("v.txt"), 1, 3, true, texts));
		// A matrix created without values, which must reload as null.
		MockObjects.getMockNumericMatrix(prj, "v.none", null);

		Project again = MockObjects.reopenProject(prj);
		assertArrayEquals(numbers, ((NumericMatrix) again.getMatrix(nap("v.num"))).getValues());
		assertArrayEquals(dates, ((DateMatrix) again.getMatrix(nap("v.date"))).getValues());
		assertArrayEquals(texts, ((TextMatrix) again.getMatrix(nap("v.txt"))).getValues());
		// No values were saved, so the reloaded matrix returns null rather than an empty array.
		assertNull(again.getMatrix(nap("v.none")).getValuesAsObjArr());
	}
}
