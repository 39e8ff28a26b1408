/*
 * Guards a matrix with one ReentrantLock that read and write calls share, so a reader also
 * excludes writers and other readers. Whether locking happens at all is read once from the owning
 * project's runtime settings when the mutex is built. When threads are off, no lock exists and
 * every method does nothing. Each lock call needs a matching unlock from the same thread, and the
 * lock is reentrant for that thread.
 */
package melrotra.item.matrix;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import melrotra.item.project.Project;
import melrotra.item.settings.RuntimeSettings;

/**
 * Holds the lock of a matrix. The same lock is taken for reading and for
 * writing, and only when the project uses threads.
 */
public class MatrixMutex {

	private static Logger log = Logger.getLogger("Matrix");

	private Lock mutex;
	/**
	 * Used only to put the matrix's name-package into log messages.
	 */
	private Matrix owner; // used to log matrix names

	private boolean isDebug;

	private boolean useThreads;

	public MatrixMutex(Matrix owner) {
		this.owner = owner;
		Project parent = owner.getProject();

		// Only checked when assertions are enabled; otherwise a null project fails on the next
		// line with NullPointerException.
		assert (parent != null);

		RuntimeSettings settings = parent.getRuntimeSettings();
		isDebug = settings.isDebug();
		// Captured here, so later changes to the project's settings do not alter this mutex.
		useThreads = settings.doesUseThreads();
		if (useThreads) {
			// Left null when threads are off; every method tests useThreads first, so the null
			// lock is never touched.
			mutex = new ReentrantLock();
		}

	}

	public void lockWrite() throws InterruptedException {
		if (useThreads) {
			if (isDebug)
				log.fine("Locking matrix " + owner.getNamePackage() + " for write");

			// Blocks until this thread holds the lock; a thread that already holds it gets it
			// again at once and must unlock once per lock.
			mutex.lock();

			if (isDebug)
				log.fine("Matrix " + owner.getNamePackage() + " locked for write");
		}
	}

	public void unlockWrite() {
		if (useThreads) {
			if (isDebug)
				log.fine("Unlocking matrix " + owner.getNamePackage() + " for write");

			// With threads on, unlocking from a thread that does not hold the lock throws
			// IllegalMonitorStateException.
			mutex.unlock();

			if (isDebug)
				log.fine("Matrix " + owner.getNamePackage() + " unlocked for write");
		}
	}

	public void lockRead() throws InterruptedException {

		if (useThreads) {

			if (isDebug)
				log.fine("Locking matrix " + owner.getNamePackage() + " for read");

			// Same lock as lockWrite, so reads are not concurrent with each other.
			mutex.lock();

			if (isDebug)
				log.fine("Matrix " + owner.getNamePackage() + " locked for read");
		}
	}

	public void unlockRead() {
		if (useThreads) {
			if (isDebug)
				log.fine("Unlocking matrix " + owner.getNamePackage() + " for read");

			mutex.unlock();

			if (isDebug)
				log.fine("Matrix " + owner.getNamePackage() + " unlocked for read");
		}
	}
}
