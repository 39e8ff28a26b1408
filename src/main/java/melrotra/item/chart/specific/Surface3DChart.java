package melrotra.item.chart.specific;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.Chart3D;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * 3D chart drawn as a surface over the values matrix.
 */
public class Surface3DChart extends Chart3D {

	/**
	 * Takes nothing beyond what Chart3D takes; only the chart type this class reports differs.
	 */
	public Surface3DChart(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public ChartType getChartType() {
		// This fixed type is the only thing that sets this chart apart from Chart3D.
		return ChartType.SURFACE3D;
	}
}
