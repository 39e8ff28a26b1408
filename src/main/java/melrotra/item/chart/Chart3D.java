/*
 * Base class for three-dimensional charts that hold at most one data item at a time, along with
 * labels and a log-Z flag. setData wraps the data in a new Chart3DItem and removeAll clears it.
 * Both swap the item under lockItem and destroy the old one only after the lock is released.
 * getData, getItems and get3DData all read the item through get3DItem: the first two return an
 * empty array when no item is set, and get3DData throws ChartException.
 */
package melrotra.item.chart;

import melrotra.item.Chart;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.Label3D;
import melrotra.item.chart.data.internal.Chart3DItem;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.project.Project;

import net.jcip.annotations.GuardedBy;

public abstract class Chart3D extends Chart{
	
	@GuardedBy("lockLabels")
	private Label3D labels;
	private Object lockLabels = new Object();

	/**
	 * Volatile is enough here because the flag is only read or written on its own, never updated
	 * in a compound step.
	 */
	private volatile boolean logZScaling;
	
	@GuardedBy("lockItem")
	private Chart3DItem item;
	private Object lockItem = new Object();
	
	public Chart3D(NameAndPackage nap, Project project) {
		super(nap, project);
	}
	
	public Label3D getLabels() {
		synchronized (lockLabels) {
			return labels;
		}
	}

	public void setLabels(Label3D labels) {
		synchronized (lockLabels) {
			this.labels = labels;
		}
	}

	public boolean isLogZScaling() {
		return logZScaling;
	}

	public void setLogZScaling(boolean logZScaling) {
		this.logZScaling = logZScaling;
	}
	
	@Override
	public void removeAll() throws ChartException {
		Chart3DItem old;
		synchronized (lockItem) {
			old = this.item;
			this.item = null;
		}
		// The dropped item is destroyed so it stops listening on its matrix.
		if(old != null)
			old.destroy();
	}
	
	@Override
	public Chart3DData[] getData() throws ChartException {
		// Reading the item once into a local keeps the null check and buildData on the same item,
		// even if setData runs at the same time.
		Chart3DItem item = get3DItem();
		if(item != null)
			return new Chart3DData[]{item.buildData()};
		return new Chart3DData[0];	
	}
	
	public void setData(Chart3DData data) throws ChartException {
		Chart3DItem old;
		synchronized (lockItem) {
			old = this.item;
			this.item = new Chart3DItem(data, this);	
		}
		// The replaced item is destroyed so it stops listening on its matrix.
		if(old != null)
			old.destroy();
	}
	
	public Chart3DData get3DData() throws ChartException {
		Chart3DItem item = get3DItem();
		if(item == null)
			throw new ChartException("The 3D chart " + getNamePackage() + " has no data");
		return item.buildData();
	}

	@Override
	public boolean is3D() {
		return true;
	}
	
	@Override
	public Chart3DItem[] getItems() {
		Chart3DItem item = get3DItem();
		if(item != null)
			return new Chart3DItem[]{item};
		return new Chart3DItem[0];
	}
	
	public Chart3DItem get3DItem() {
		synchronized (lockItem) {
			return item;
		}
	}

	public String toString() {
		// getLabels takes lockLabels again; Java monitors are reentrant, so this does not block.
		synchronized (lockLabels) {
			return super.toString() + " Labels: {" + getLabels() + "}";
		}
	}
}
