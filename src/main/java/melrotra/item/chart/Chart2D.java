/*
 * Base class for two-dimensional charts that adds a background colour and reports is3D as false. A
 * read-write lock guards the colour, so several threads can read it at once while a write waits
 * for exclusive access.
 */
package melrotra.item.chart;

import java.awt.Color;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import melrotra.item.Chart;
import melrotra.item.NameAndPackage;
import melrotra.item.project.Project;

public abstract class Chart2D extends Chart{
	/**
	 * Null until setBackground is first called.
	 */
	private Color background;
	private ReadWriteLock lockBackground = new ReentrantReadWriteLock();
	
	public Chart2D(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	public Color getBackground() {
		Lock lock = lockBackground.readLock();
		lock.lock();
		try {
			return background;
		} finally {
			lock.unlock();
		}
	}

	public void setBackground(Color background) {
		Lock lock = lockBackground.writeLock();
		lock.lock();
		try {
			this.background = background;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public boolean is3D() {
		return false;
	}

}
