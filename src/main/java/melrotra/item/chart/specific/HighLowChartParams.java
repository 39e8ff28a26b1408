package melrotra.item.chart.specific;

import java.awt.Color;
import java.io.Serializable;

/**
 * Initial settings of a high-low chart's view: whether the volume is shown, and the colours of
 * rising (close above open) and falling bars. A null colour leaves the viewer's default.
 */
public class HighLowChartParams implements Serializable {
	/**
	 * Keep unchanged while the fields stay compatible, or saved parameters will no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = 7703964152092874529L;

	private boolean showVolume;
	private Color upColor;
	private Color downColor;

	public HighLowChartParams(boolean showVolume, Color upColor, Color downColor) {
		this.showVolume = showVolume;
		this.upColor = upColor;
		this.downColor = downColor;
	}

	public boolean isShowVolume() {
		return showVolume;
	}

	public Color getUpColor() {
		return upColor;
	}

	public Color getDownColor() {
		return downColor;
	}
}
