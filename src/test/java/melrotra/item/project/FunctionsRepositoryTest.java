/*
 * Tests that a function added to a project computes its output at once, follows its inputs, and is
 * rebound by an update. They also cover renaming, moving and reloading, and a delete that is
 * refused while a timer schedules the function. Other tests check recomputation on a worker thread
 * when the project uses threads, and that a refused batch adds nothing. Further tests check that
 * calculation errors go to the machine's error listener rather than being thrown, and that a
 * function that writes into its own input runs once per change. The static helpers build
 * FunctionAddData from MockObjects, and addPlusFunctionInRepository is also the shared fixture of
 * the other project tests.
 */
package melrotra.item.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.Template;
import melrotra.item.events.functionerror.IFunctionErrorListener;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.test.MockObjects;

import org.junit.Test;

public class FunctionsRepositoryTest {

	/**
	 * Adds the base matrices test.a1 and test.a2, with values, and the function test.Plus that sums
	 * them into the matrix test.Plus.
	 */
	public static FunctionHandler addPlusFunctionInRepository(Project prj, FunctionsRepository repository) throws ProjectException,
			ProjectCheckException, ClassNotFoundException {
		// Cell by cell, these values plus those of test.a2 give the expected sum {{11, 22}, {33,
		// 44}}.
		MockObjects.getMockNumericMatrix(prj, "test.a1", new double[][] { { 1, 2 }, { 3, 4 } });
		MockObjects.getMockNumericMatrix(prj, "test.a2", new double[][] { { 10, 20 }, { 30, 40 } });
		FunctionAddData data = MockObjects.getMockFunctionAddData("test.Plus", MockObjects.getMockTemplate(Plus.class),
				new MatrixDefinition[] { new MatrixDefinition(NameAndPackage.fromText("test.a1"), MatrixType.NUMERIC),
						new MatrixDefinition(NameAndPackage.fromText("test.a2"), MatrixType.NUMERIC) },
				new OutputMatrixDefinition[] { new OutputMatrixDefinition(NameAndPackage.fromText("test.Plus"), MatrixType.NUMERIC, false) },
				null);
		// The batch holds a single entry, so element 0 of the returned handlers is the handler of
		// test.Plus.
		return repository.addFunctions(new FunctionAddData[] { data })[0];
	}

	/**
	 * A function that always fails with a RuntimeException.
	 */
	public static class Boom implements IFunction {
		/**
		 * The exception is thrown as is; the error test expects the listener to see
		 * IllegalStateException for it, not a wrapper.
		 */
		public void recalculate(IFunctionData data) {
			throw new IllegalStateException("boom");
		}
	}

	private static NameAndPackage nap(String text) {
		return NameAndPackage.fromText(text);
	}

	/**
	 * Gives every input the same type inputType and always declares exactly one numeric output;
	 * passing a single input name, for example, builds a Plus with too few inputs.
	 */
	private static FunctionAddData data(String name, Template template, String[] inputs, MatrixType inputType, String output) {
		MatrixDefinition[] in = new MatrixDefinition[inputs.length];
		for (int i = 0; i < inputs.length; i++) {
			in[i] = new MatrixDefinition(nap(inputs[i]), inputType);
		}
		return MockObjects.getMockFunctionAddData(name, template, in,
				new OutputMatrixDefinition[] { new OutputMatrixDefinition(nap(output), MatrixType.NUMERIC, false) }, null);
	}

	/**
	 * Builds a two-input Plus on the given inputs, both declared numeric.
	 */
	private static FunctionAddData plus(String name, String in1, String in2, String output) throws ClassNotFoundException {
		return data(name, MockObjects.getMockTemplate(Plus.class), new String[] { in1, in2 }, MatrixType.NUMERIC, output);
	}

	/**
	 * The cast fails with ClassCastException when the named matrix is not numeric, so callers use
	 * it only on numeric matrices.
	 */
	private static double[][] values(Project prj, String matrix) throws ProjectException {
		return ((NumericMatrix) prj.getMatrix(nap(matrix))).getValues();
	}

	private static NumericMatrix numeric(Project prj, String name, double[][] values) throws ProjectException {
		return (NumericMatrix) MockObjects.getMockNumericMatrix(prj, name, values);
	}

	@Test
	public void testPlusFunctionComputesFollowsItsInputsAndComesBackAfterReload() throws Exception {
		Project prj = MockObjects.getMockProject();
		// Tests that reopen a project register the Plus template with the machine first, as this
		// one does.
		prj.getMachine().addTemplate(MockObjects.getMockTemplate(Plus.class));
		NumericMatrix a1 = numeric(prj, "test.a1", new double[][] { { 1, 2 }, { 3, 4 } });
		NumericMatrix a2 = numeric(prj, "test.a2", new double[][] { { 10, 20 }, { 30, 40 } });
		FunctionHandler f = prj.addFunctions(new FunctionAddData[] { plus("test.Plus", "test.a1", "test.a2", "test.Plus") })[0];
		// Adding the function computes it at once: 1+10=11, 2+20=22, 3+30=33 and 4+40=44.
		assertArrayEquals(new double[][] { { 11, 22 }, { 33, 44 } }, values(prj, "test.Plus"));
		// Each cell of a1 becomes 2, so the output follows: 2+10=12, 2+20=22, 2+30=32 and 2+40=42.
		a1.setValuesAndNotify(new double[][] { { 2, 2 }, { 2, 2 } });
		assertArrayEquals(new double[][] { { 12, 22 }, { 32, 42 } }, values(prj, "test.Plus"));

		// The update rebinds both inputs to a2 and writes into a new matrix test.Twice, so each
		// cell doubles: 10+10=20 and 40+40=80.
		prj.updateFunction(f, new Matrix[] { a2, a2 }, new OutputMatrixDefinition[] { new OutputMatrixDefinition(nap("test.Twice"),
				MatrixType.NUMERIC, false) }, null);
		assertArrayEquals(new double[][] { { 20, 40 }, { 60, 80 } }, values(prj, "test.Twice"));
		// Counts recomputations of test.Twice, to show that the updated function no longer reads
		// a1.
		final AtomicInteger runs = new AtomicInteger();
		prj.getMatrix(nap("test.Twice")).addListener(new IMatrixListener() {
			public void matrixHasChanged(MatrixEvent e) {
				runs.incrementAndGet();
			}
		});
		a1.setValuesAndNotify(new double[][] { { 0, 0 }, { 0, 0 } });
		// No event arrived, so the change of a1 did not reach the rebound function.
		assertEquals(0, runs.get());
		// The timer schedules the function; later it blocks deleting the function until the timer
		// itself is deleted.
		prj.addTimer(MockObjects.getMockTimerBuild("test.Timer", new String[] { "test.Plus" }, 60000L, 60000L));
		prj.renameFunction(f, nap("test.Sum"));
		prj.moveFunctions(new FunctionHandler[] { f }, "calc");
		// A rename followed by a move gives package calc and name Sum, and the project still holds
		// the same handler object.
		assertSame(f, prj.getFunction(nap("calc.Sum")));

		Project again = MockObjects.reopenProject(prj);
		FunctionHandler back = again.getFunction(nap("calc.Sum"));
		// The reloaded handler is bound to the project's own test.Twice instance, not to a copy of
		// it.
		assertSame(again.getMatrix(nap("test.Twice")), back.getMatricesOut()[0]);
		assertArrayEquals(new double[][] { { 20, 40 }, { 60, 80 } }, values(again, "test.Twice"));
		((NumericMatrix) again.getMatrix(nap("test.a2"))).setValuesAndNotify(new double[][] { { 1 } });
		// After the reload a2 becomes 1x1 with value 1, so test.Twice becomes {{2}} (1+1); the
		// output takes the new shape.
		assertArrayEquals(new double[][] { { 2 } }, values(again, "test.Twice"));
		// The timer was saved again with the new name of its function.
		assertSame(back, again.getTimer(nap("test.Timer")).getScheduled().get(0));
		try {
			// Must throw, because the timer still schedules calc.Sum.
			again.deleteFunction(nap("calc.Sum"));
			fail();
		} catch (ProjectCheckException e) {
			// The refused delete leaves the same handler in place.
			assertSame(back, again.getFunction(nap("calc.Sum")));
		}
		again.deleteTimer(nap("test.Timer"));
		again.deleteFunction(nap("calc.Sum"));
		// Once the timer is gone, the delete succeeds and no function remains.
		assertEquals(0, again.getItems(ItemType.FUNCTION).length);
		((NumericMatrix) again.getMatrix(nap("test.a2"))).setValuesAndNotify(new double[][] { { 5 } });
		// The deleted function stopped listening: a2 is now 5, yet test.Twice keeps {{2}}.
		assertArrayEquals(new double[][] { { 2 } }, values(again, "test.Twice"));
	}

	@Test
	public void testInputChangeRecomputesThroughTheMachinePoolWhenTheProjectUsesThreads() throws Exception {
		Project prj = MockObjects.getMockProject();
		ProjectSettings settings = new ProjectSettings();
		settings.setUseThreads(true);
		// Turning threads on goes through updateProject, before the function is added.
		prj.updateProject(settings);
		addPlusFunctionInRepository(prj, prj.getRepositories().getFunctionsRepository());
		// With threads, recomputation runs asynchronously, so the test waits on this latch rather
		// than reading the output straight away.
		final CountDownLatch done = new CountDownLatch(1);
		// Written from the worker thread; the countDown before the await gives the happens-before
		// that makes the read after await see the entry.
		final List<Thread> ranOn = new ArrayList<Thread>();
		prj.getMatrix(nap("test.Plus")).addListener(new IMatrixListener() {
			public void matrixHasChanged(MatrixEvent e) {
				ranOn.add(Thread.currentThread());
				done.countDown();
			}
		});
		((NumericMatrix) prj.getMatrix(nap("test.a1"))).setValuesAndNotify(new double[][] { { 0, 0 }, { 0, 0 } });
		// await returns false if ten seconds pass without a recomputation, and the assertion then
		// fails.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// The listener ran on another thread, not the one that changed a1.
		assertNotSame(Thread.currentThread(), ranOn.get(0));
		// With a1 all zero, the sum equals a2.
		assertArrayEquals(new double[][] { { 10, 20 }, { 30, 40 } }, values(prj, "test.Plus"));
	}

	/**
	 * Each refused batch leaves the project as it was: no function and no output matrix added.
	 */
	@Test
	public void testAddFunctionsRefusesABatchThatFailsACheck() throws Exception {
		Project prj = MockObjects.getMockProject();
		// Starting state: one function and four matrices (a1, a2, the output test.Plus, and the
		// text vector test.t added next), which the counts below expect.
		addPlusFunctionInRepository(prj, prj.getRepositories().getFunctionsRepository());
		MockObjects.getMockTextVector(prj, "test.t", new String[] { "x" });
		Template plus = MockObjects.getMockTemplate(Plus.class);
		FunctionAddData ok = plus("test.Ok", "test.a1", "test.a2", "test.OkOut");
		// The batches, in order: a Plus with one input, a Plus fed the text matrix test.t on a
		// numeric input, an input test.none that does not exist, a name test.Plus that is already
		// taken, test.Ok twice in one batch, and a valid test.Ok next to a missing input.
		FunctionAddData[][] batches = { { data("test.One", plus, new String[] { "test.a1" }, MatrixType.NUMERIC, "test.o") },
				{ plus("test.Txt", "test.a1", "test.t", "test.o") }, { plus("test.Miss", "test.a1", "test.none", "test.o") },
				{ plus("test.Plus", "test.a1", "test.a2", "test.o") }, { ok, plus("test.Ok", "test.a2", "test.a1", "test.o") },
				{ ok, plus("test.Miss", "test.a1", "test.none", "test.o") } };
		for (FunctionAddData[] batch : batches) {
			try {
				prj.addFunctions(batch);
				// The message names the last entry, the one whose check should have refused the
				// batch.
				fail("added " + batch[batch.length - 1].getNamePackage());
			} catch (ProjectCheckException e) {
				// The counts are unchanged, so even the valid test.Ok and the outputs test.OkOut
				// and test.o were not kept.
				assertEquals(1, prj.getItems(ItemType.FUNCTION).length);
				assertEquals(4, prj.getItems(ItemType.MATRIX).length);
			}
		}
		// A template whose function cannot be built fails the batch after the checks.
		try {
			prj.addFunctions(new FunctionAddData[] { ok,
					data("test.Iface", MockObjects.getMockTemplate(IFunction.class), new String[] { "test.a1", "test.a2" },
							MatrixType.NUMERIC, "test.o") });
			fail();
		} catch (ProjectException e) {
			// A failure after the checks also keeps nothing of the batch, including the valid
			// test.Ok.
			assertEquals(1, prj.getItems(ItemType.FUNCTION).length);
			assertEquals(4, prj.getItems(ItemType.MATRIX).length);
		}
	}

	@Test
	public void testFailingFunctionReportsToTheMachineAndDoesNotThrow() throws Exception {
		Project prj = MockObjects.getMockProject();
		final List<String> errors = new ArrayList<String>();
		prj.getMachine().setFunctionErrorListener(new IFunctionErrorListener() {
			public void functionError(NameAndPackage function, Exception e) {
				// Records each error as the function's name and the simple class name of the
				// exception.
				errors.add(function + " " + e.getClass().getSimpleName());
			}
		});
		numeric(prj, "test.a1", new double[][] { { 1, 2 } });
		// test.a1 is 1x2 and test.wide is 1x3, so summing them cell by cell fails.
		NumericMatrix wide = numeric(prj, "test.wide", new double[][] { { 1, 2, 3 } });
		// addFunctions returns normally even though the first calculation fails.
		FunctionHandler sum = prj.addFunctions(new FunctionAddData[] { plus("test.Sum", "test.a1", "test.wide", "test.s") })[0];
		FunctionHandler boom = prj.addFunctions(new FunctionAddData[] { data("test.Boom", MockObjects.getMockTemplate(Boom.class),
				new String[] { "test.a1", "test.wide" }, MatrixType.NUMERIC, "test.b") })[0];
		// Each function is computed when it is added, so each one reported one error in the order
		// it was added.
		assertEquals("[test.Sum FunctionCalculationException, test.Boom IllegalStateException]", errors.toString());
		wide.setValuesAndNotify(new double[][] { { 4, 5, 6 } });
		// Changing test.wide reruns both functions: two more errors, four in all.
		assertEquals(4, errors.size());
		prj.getMachine().setFunctionErrorListener(null);
		sum.recalculate();
		boom.recalculate();
		// With the listener removed, a failing recalculate neither throws nor records anything.
		assertEquals(4, errors.size());
		// The third entry, the first one after the change, is Sum's FunctionCalculationException,
		// so Sum was rerun before Boom.
		assertEquals(FunctionCalculationException.class.getSimpleName(), errors.get(2).split(" ")[1]);
	}

	@Test
	public void testFunctionWritingIntoItsOwnInputRunsOncePerChange() throws Exception {
		Project prj = MockObjects.getMockProject();
		numeric(prj, "test.acc", new double[][] { { 1 } });
		NumericMatrix step = numeric(prj, "test.step", new double[][] { { 10 } });
		// test.acc is both an input and the output of test.Acc.
		prj.addFunctions(new FunctionAddData[] { plus("test.Acc", "test.acc", "test.step", "test.acc") });
		// The add computes once: 1+10=11.
		assertArrayEquals(new double[][] { { 11 } }, values(prj, "test.acc"));
		step.setValuesAndNotify(new double[][] { { 5 } });
		// 11+5=16 shows a single run; had the write into test.acc triggered the function again,
		// acc would have grown past 16.
		assertArrayEquals(new double[][] { { 16 } }, values(prj, "test.acc"));
	}
}
