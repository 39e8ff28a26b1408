/*
 * Adds axis titles, series colour settings and a vertical flag to two-dimensional charts. Titles
 * and colour settings each have their own monitor, so setting one never waits on the other. The
 * vertical flag is volatile instead of locked.
 */
package melrotra.item.chart;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.project.Project;

import net.jcip.annotations.GuardedBy;

public abstract class ChartWithAxes extends Chart2D{
	@GuardedBy("titlesLock")
	private TitleSet titles;
	
	@GuardedBy("seriesColorsLock")
	private SeriesColorsParams seriesColorsParams = null;
	
	private volatile boolean vertical;
	
	private Object titlesLock = new Object();
	private Object seriesColorsLock = new Object();
	
	public ChartWithAxes(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	public TitleSet getTitles() {
		synchronized (titlesLock) {
			return titles;
		}
	}

	public void setTitles(TitleSet titles) {
		synchronized (titlesLock) {
			this.titles = titles;
		}
	}

	public SeriesColorsParams getSeriesColorsParams() {
		synchronized (seriesColorsLock) {
			return seriesColorsParams;
		}
	}

	public void setSeriesColorsParams(SeriesColorsParams seriesColorsParams) {
		synchronized (seriesColorsLock) {
			this.seriesColorsParams = seriesColorsParams;
		}
	}
	
	@Override
	public String toString() {
		// Holding titlesLock makes the latest value written by setTitles visible while the string
		// is built.
		synchronized (titlesLock) {
			return super.toString() + " Titles:{" + titles + "}";	
		}
	}
	
	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean isVertical) {
		this.vertical = isVertical;
	}
}
