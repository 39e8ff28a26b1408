package melrotra.item.chart.data;

import java.io.Serializable;

/**
 * Labels of the X, Y and Z axes of a 3D chart. Any of them may be null.
 */
public class Label3D implements Serializable {
	/**
	 * Keep unchanged while the fields stay compatible, or saved labels will no longer deserialize.
	 */
	private static final long serialVersionUID = 6203358446164924181L;

	private String xLabel;
	private String yLabel;
	private String zLabel;

	public Label3D(String xLabel, String yLabel, String zLabel) {
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		this.zLabel = zLabel;
	}

	public String getXLabel() {
		return xLabel;
	}

	public String getYLabel() {
		return yLabel;
	}

	public String getZLabel() {
		return zLabel;
	}

	/**
	 * Example output is "x:Row y:Column z:Value".
	 */
	public String toString() {
		// A null label shows as "null", e.g. "x:Row y:null z:Value".
		return "x:" + xLabel + " y:" + yLabel + " z:" + zLabel;
	}
}
