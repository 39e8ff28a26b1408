package melrotra.item;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import melrotra.item.events.functionerror.IFunctionErrorListener;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.FunctionData;
import melrotra.item.functions.IFunction;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.type.ItemType;

/**
 * A template's function applied to input matrices and parameters, writing output matrices.
 * It listens on its inputs and recalculates when one of them changes: through the machine's
 * pool when the project uses threads, else at once on the notifying thread. A change made while
 * this handler runs on the same thread (its own outputs, or what they set off) is ignored.
 */
public class FunctionHandler extends ProjectItem implements IMatrixListener {

	private static Logger log = Logger.getLogger("FunctionHandler");

	private Template template;

	/**
	 * Built once per handler, so a function may keep state between runs.
	 */
	private IFunction function;

	private volatile Matrix[] matricesIn;

	private volatile Matrix[] matricesOut;

	private volatile Object[] parameters;

	/**
	 * Serializes the runs and the updates when the project uses threads. Without threads
	 * nothing is locked, as for the matrices (MatrixMutex).
	 */
	private Lock lock = new ReentrantLock();

	/**
	 * True on the thread running recalculate, so the events it causes are not taken as changes.
	 */
	private ThreadLocal<Boolean> running = new ThreadLocal<Boolean>();

	/**
	 * Starts listening on the inputs. It does not recalculate.
	 */
	@SuppressWarnings("EI2")
	public FunctionHandler(NameAndPackage nap, Project project, Template template, IFunction function,
			Matrix[] in, Matrix[] out, Object[] params) {
		super(nap, project);
		this.template = template;
		this.function = function;
		this.matricesIn = in;
		this.matricesOut = out;
		this.parameters = params;
		listen(in, true);
	}

	@Override
	public ItemType getItemType() {
		return ItemType.FUNCTION;
	}

	public Template getTemplate() {
		return template;
	}

	/**
	 * The very input matrices of the project (compared with ==).
	 */
	@SuppressWarnings("EI")
	public Matrix[] getMatricesIn() {
		return matricesIn;
	}

	/**
	 * The very output matrices of the project (compared with ==).
	 */
	@SuppressWarnings("EI")
	public Matrix[] getMatricesOut() {
		return matricesOut;
	}

	/**
	 * May be null when the function has no parameters.
	 */
	@SuppressWarnings("EI")
	public Object[] getParameters() {
		return parameters;
	}

	/**
	 * Runs the function on the current inputs, outputs and parameters. Never throws: a failure
	 * goes to the machine's function error listener when there is one, else to the log.
	 */
	public void recalculate() {
		// Read once, so lock and unlock stay paired even if the threads setting changes during the
		// run.
		boolean useLock = usesThreads();
		if (useLock) {
			lock.lock();
		}
		// Set only on this thread. Changes from other threads still trigger a recalculation. The
		// lock is reentrant and would not stop a nested run on this thread, but this flag does.
		running.set(Boolean.TRUE);
		try {
			// A new FunctionData each run carries the arrays current at that moment. Under the
			// lock, update cannot swap them mid-run.
			function.recalculate(new FunctionData(matricesIn, matricesOut, parameters));
		} catch (Exception e) {
			reportError(e);
		} catch (LinkageError | StackOverflowError | AssertionError e) {
			reportError(new FunctionCalculationException("Recalculating the function " + getNamePackage() + " got", e));
		} finally {
			// Removed rather than set to false, because matrixHasChanged tests for null and pool
			// threads are reused.
			running.remove();
			if (useLock) {
				lock.unlock();
			}
		}
	}

	/**
	 * Replaces the matrices and parameters and moves the listening to the new inputs. It does not
	 * recalculate.
	 */
	@SuppressWarnings("EI2")
	public void update(Matrix[] in, Matrix[] out, Object[] params) {
		boolean useLock = usesThreads();
		if (useLock) {
			lock.lock();
		}
		try {
			// Stop listening on the old inputs before the swap, else they would keep triggering
			// runs. Under the lock, a run never sees new inputs with old outputs.
			listen(matricesIn, false);
			matricesIn = in;
			matricesOut = out;
			parameters = params;
			listen(in, true);
		} finally {
			if (useLock) {
				lock.unlock();
			}
		}
	}

	/**
	 * Stops listening on the inputs.
	 */
	public void destroy() {
		// Not locked, so it does not wait for a run in progress.
		listen(matricesIn, false);
	}

	/**
	 * An input changed: recalculates, unless the change comes from this handler's own run.
	 */
	@Override
	public void matrixHasChanged(MatrixEvent e) {
		if (running.get() != null) {
			return;
		}
		if (usesThreads()) {
			// The pooled run takes the lock inside recalculate, so concurrent changes queue up on
			// it.
			getProject().getMachine().submit(new Runnable() {
				public void run() {
					recalculate();
				}
			});
		} else {
			recalculate();
		}
	}

	private boolean usesThreads() {
		return getProject().getRuntimeSettings().doesUseThreads();
	}

	private void listen(Matrix[] matrices, boolean add) {
		// A null array or null entries are skipped, both when adding and when removing.
		if (matrices == null) {
			return;
		}
		for (Matrix m : matrices) {
			if (m == null) {
				continue;
			}
			if (add) {
				m.addListener(this);
			} else {
				m.removeListener(this);
			}
		}
	}

	private void reportError(Exception e) {
		IFunctionErrorListener listener = getProject().getMachine().getFunctionErrorListener();
		if (listener == null) {
			log.log(Level.SEVERE, "Recalculating the function " + getNamePackage() + " got", e);
			return;
		}
		// A failing listener is only logged, so recalculate still never throws.
		try {
			listener.functionError(getNamePackage(), e);
		} catch (RuntimeException ex) {
			log.log(Level.SEVERE, "Reporting the error of the function " + getNamePackage() + " got", ex);
		}
	}

}
