/*
 * Holds per-machine overrides for threading and debug mode as TriState values that start at NONE,
 * plus a thread pool size that starts at 64. Setters store values as given, and the pool size is
 * not range-checked.
 */
package melrotra.item.settings;

import java.io.Serializable;

import melrotra.item.type.TriState;

public class MachineSettings implements Serializable{

	private static final long serialVersionUID = -245807248738025061L;
	private static final int DEFAULT_NUMBER_OF_THREADS_IN_POOL = 64;
	/**
	 * NONE means no machine override, so RuntimeSettings falls back to the project value.
	 */
	private TriState useThreads = TriState.NONE;
	private TriState isDebug = TriState.NONE;
	private int numberOfThreadsInPool = DEFAULT_NUMBER_OF_THREADS_IN_POOL;
	public TriState doesUseThreads() {
		return useThreads;
	}
	public void setUseThreads(TriState useThreads) {
		this.useThreads = useThreads;
	}

	public TriState isDebug() {
		return isDebug;
	}
	public void setDebug(TriState isDebug) {
		this.isDebug = isDebug;
	}
	public int getNumberOfThreadsInPool() {
		return numberOfThreadsInPool;
	}
	public void setNumberOfThreadsInPool(int numberOfThreadsInPool) {
		this.numberOfThreadsInPool = numberOfThreadsInPool;
	}
}
