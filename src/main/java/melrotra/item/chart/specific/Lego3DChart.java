/*
 * Adds to the 3D chart the LEGO3D type and a bar-size parameter object, read and replaced whole
 * under lockParams; params stays null until setParams is called.
 */
package melrotra.item.chart.specific;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.Chart3D;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

import net.jcip.annotations.GuardedBy;

/**
 * 3D chart drawn as bars, one per cell of the values matrix.
 */
public class Lego3DChart extends Chart3D {

	@GuardedBy("lockParams")
	private Lego3DChartParams params;
	private Object lockParams = new Object();

	public Lego3DChart(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.LEGO3D;
	}

	public Lego3DChartParams getParams() {
		synchronized (lockParams) {
			return params;
		}
	}

	public void setParams(Lego3DChartParams params) {
		// The object is stored as given; null is accepted, and getParams then returns null.
		synchronized (lockParams) {
			this.params = params;
		}
	}
}
