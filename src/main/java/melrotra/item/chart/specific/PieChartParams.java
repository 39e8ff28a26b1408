package melrotra.item.chart.specific;

import java.io.Serializable;

/**
 * Initial settings of a pie chart's view: drawn in 3D or flat, with or without the slice labels.
 */
public class PieChartParams implements Serializable {
	/**
	 * Keep unchanged while the fields stay compatible, or saved parameters will no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = 2160740953218355291L;

	private boolean show3D;
	private boolean showLabels;

	public PieChartParams(boolean show3D, boolean showLabels) {
		this.show3D = show3D;
		this.showLabels = showLabels;
	}

	public boolean isShow3D() {
		return show3D;
	}

	public boolean isShowLabels() {
		return showLabels;
	}
}
