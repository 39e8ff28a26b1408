/*
 * Tests TimersRepository against a freshly built mock project. Each test rebuilds the project,
 * adds a timer test.Timer that schedules a Plus function, then checks delete, rename, update,
 * duplicate add, shutdown or move by looking timers up by name. A finally block shuts down all
 * timers so scheduled timers stop running even when an assertion fails.
 */
package melrotra.item.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.Timer;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.chart.ChartException;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.presentation.PresentationException;
import melrotra.item.type.MatrixType;
import melrotra.test.MockObjects;

import org.junit.Test;

public class TimersRepositoryTest {

	private Project prj;
	private TimersRepository repo;

	/**
	 * Every test calls this first, so repo always belongs to the project just built and no timer
	 * carries over between tests.
	 */
	private void rebuildProject() {
		prj = MockObjects.getMockProject();
		repo = prj.getRepositories().getTimersRepository();
	}

	/**
	 * The function is added first because addTimer rejects a build that schedules a function
	 * missing from the project. Judging by testUpdateTimer, which passes 20L and 10L and reads
	 * back delay 20 and initial delay 10, the two numbers are the delay and the initial delay.
	 */
	private Timer addTimer() throws ArgumentException, ProjectException,
			ProjectCheckException, ChartException, PresentationException,
			ClassNotFoundException {
		FunctionsRepository fr = prj.getRepositories().getFunctionsRepository();
		FunctionHandler fh = FunctionsRepositoryTest.addPlusFunctionInRepository(prj, fr);
		TimerBuild timerBuild = MockObjects.getMockTimerBuild("test.Timer",
				new String[] { fh.getNamePackage().toString() }, 1L, 0L);

		return repo.addTimer(timerBuild);
	}

	private void cleanup() {
		repo.shutdownAllTimers();
	}

	@Test
	public void testDeleteTimer() throws ProjectException, ArgumentException,
			ProjectCheckException, ChartException, PresentationException,
			ClassNotFoundException {

		try {
			rebuildProject();
			addTimer();

			NameAndPackage namePkg = NameAndPackage.fromText("test.Timer");
			Timer timer = repo.getTimer(namePkg);
			assertNotNull(timer);

			// deleteTimer shuts the timer down and removes it from the map and the saver, so the
			// later lookup must throw ProjectException.
			repo.deleteTimer(namePkg);

			try {
				repo.getTimer(namePkg);
				fail();
			} catch (ProjectException e) {
				// nop: ok
			}
		} finally {
			cleanup();
		}

	}

	/**
	 * The FindBugs annotation silences the warning about the empty catch block, which deliberately
	 * swallows the expected exception.
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("DE_MIGHT_IGNORE")
	@Test
	public void testRenameTimer() throws ProjectException, ArgumentException,
			ProjectCheckException, ChartException, PresentationException,
			ClassNotFoundException {
		try {
			rebuildProject();
			Timer timer = addTimer();

			NameAndPackage namePkg = NameAndPackage.fromText("test.Timer");
			assertNotNull(repo.getTimer(namePkg));

			NameAndPackage namePkg2 = NameAndPackage.fromText("test.Timer2");
			// The timer is taken out under its old name and put back under the new one, so only
			// test.Timer2 must resolve afterwards.
			repo.renameTimer(timer, namePkg2);
			try {
				repo.getTimer(namePkg);
				fail();
			} catch (ProjectException e) {
				// nop: ok
			}
			assertNotNull(repo.getTimer(namePkg2));
		} finally {
			cleanup();
		}

	}

	@Test
	public void testUpdateTimer() throws ProjectException, ArgumentException,
			ProjectCheckException, ChartException, PresentationException,
			ClassNotFoundException {
		try {
			rebuildProject();
			Timer timer = addTimer();

			NameAndPackage namePkg = NameAndPackage.fromText("test.Timer");
			assertNotNull(repo.getTimer(namePkg));

			// A second function test.Plus2 with two numeric inputs and one output matrix must be
			// in the project before the update, since the update also rejects scheduled functions
			// that do not exist.
			FunctionAddData fad = MockObjects.getMockFunctionAddData(
					"test.Plus2", MockObjects
							.getMockTemplate(Plus.class),
					new MatrixDefinition[] {
							new MatrixDefinition(NameAndPackage
									.fromText("test.a1"), MatrixType.NUMERIC),
							new MatrixDefinition(NameAndPackage
									.fromText("test.a2"), MatrixType.NUMERIC) },
					new OutputMatrixDefinition[] { new OutputMatrixDefinition(
							NameAndPackage.fromText("test.Plus2"),
							MatrixType.NUMERIC, false) }, null);
			prj.addFunctions(new FunctionAddData[] { fad });

			TimerBuild timerBuild = MockObjects.getMockTimerBuild("test.Timer",
					new String[] { "test.Plus2" }, 20L, 10L);
			// updateTimer reconfigures the instance already in the map, so the timer returned by
			// addTimer shows the new schedule and delays.
			repo.updateTimer(timerBuild);
			assertEquals("test.Plus2", ((FunctionHandler) timer.getScheduled().get(0))
					.getNamePackage().toString());
			assertEquals(20L, timer.getDelay());
			assertEquals(10L, timer.getInitialDelay());
		} finally {
			cleanup();
		}
	}

	@Test
	public void testAddTimer() throws ProjectException, ArgumentException,
			ProjectCheckException, ChartException, PresentationException,
			ClassNotFoundException {
		try {
			rebuildProject();
			addTimer();
			NameAndPackage namePkg = NameAndPackage.fromText("test.Timer");
			assertNotNull(repo.getTimer(namePkg));

			// now add again the same timer to check that the check works and I
			// don't add again the same one
			TimerBuild timerBuild2 = new TimerBuild(namePkg, 0L, 0L, false);
			try {
				repo.addTimer(timerBuild2);
				fail();
			} catch (ProjectCheckException e) {
				// nop: ok
			}
		} finally {
			cleanup();
		}
	}

	@Test
	public void testShutdownAllTimers() throws ProjectException,
			ArgumentException, ProjectCheckException, ChartException,
			PresentationException, ClassNotFoundException, InterruptedException {
		try {
			rebuildProject();
			addTimer().schedule();

			NameAndPackage namePkg = NameAndPackage.fromText("test.Timer");
			Timer timer = repo.getTimer(namePkg);
			assertNotNull(timer);

			Matrix m = prj.getMatrix(NameAndPackage.fromText("test.Plus"));
			// The counter is final so the anonymous listener can update it, and atomic in case
			// change events arrive on another thread.
			final AtomicInteger count = new AtomicInteger();
			IMatrixListener l = new IMatrixListener() {
				public void matrixHasChanged(MatrixEvent event) {
					count.addAndGet(1);
				}
			};
			m.addListener(l);

			int before = count.get();
			// Sleeping a little over one second lets a timer with delay 1 change the matrix at
			// least once, so the count must move.
			Thread.sleep(1005L);
			System.out.println(count.get());
			assertTrue(before != count.get());

			repo.shutdownAllTimers();
			// The count taken right after shutdown must stay unchanged over another second,
			// proving no further runs happen.
			int after = count.get();
			Thread.sleep(1005L);
			assertEquals(after, count.get());
		} finally {
			cleanup();
		}
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings("DE_MIGHT_IGNORE")
	@Test
	public void testMove() throws ProjectException, ArgumentException,
			ProjectCheckException, ChartException, PresentationException,
			ClassNotFoundException {

		try {
			rebuildProject();
			Timer timer = addTimer();

			NameAndPackage namePkg1 = NameAndPackage.fromText("test.Timer");
			assertNotNull(repo.getTimer(namePkg1));

			// move keeps the name and swaps the package, so test.Timer becomes
			// pluto.paperino.Timer; failures become messages rather than exceptions, so only the
			// lookups below reveal the result.
			repo.move(new Timer[] { timer }, "pluto.paperino");
			try {
				repo.getTimer(namePkg1);
				fail();
			} catch (ProjectException e) {
				// nop: ok
			}
			NameAndPackage namePkg2 = NameAndPackage
					.fromText("pluto.paperino.Timer");
			assertNotNull(repo.getTimer(namePkg2));
		} finally {
			cleanup();
		}

	}
}
