/*
 * Bundles a grid colour with per-series colours for a chart with axes.
 */
package melrotra.item.chart;

import java.awt.Color;
import java.io.Serializable;

import melrotra.item.chart.data.SeriesColors;

public class SeriesColorsParams implements Serializable{
	private static final long serialVersionUID = -2489692426120783687L;

	/**
	 * The constructor always overwrites this black default, even when it is passed null.
	 */
	private Color gridColor = Color.BLACK;
	private SeriesColors seriesColors;
	
	public SeriesColorsParams(Color gridColor, SeriesColors seriesColors) {
		this.gridColor = gridColor;
		this.seriesColors = seriesColors;
	}

	public Color getGridColor() {
		return gridColor;
	}

	public SeriesColors getSeriesColors() {
		return seriesColors;
	}
}
