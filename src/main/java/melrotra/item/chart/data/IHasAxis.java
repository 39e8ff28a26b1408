package melrotra.item.chart.data;

import melrotra.item.chart.data.extract.AxisData;

/**
 * Élément qui fournit les données d'un axe de graphique
 */
public interface IHasAxis {
	/**
	 * Returns the axis data used to draw a chart axis.
	 */
	AxisData getAxisData();
}
