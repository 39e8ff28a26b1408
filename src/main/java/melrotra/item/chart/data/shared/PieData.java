/*
 * Pie chart data pairing a text matrix with a values matrix; implementing IChart2DData makes the
 * values reference reachable without the texts.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;

public class PieData implements IChart2DData {
	private static final long serialVersionUID = -1129578568668303729L;
	private NameAndPackage matText = null;
	private NameAndPackage matValues = null;

	public PieData(NameAndPackage matText, NameAndPackage matValues) throws ChartException {
		this.matText = matText;
		this.matValues = matValues;
	}

	public NameAndPackage getValuesNamePackage() {
		return matValues;
	}

	public NameAndPackage getTextsNamePackage() {
		return matText;
	}

	/**
	 * Texts at index 0, values at index 1.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { matText, matValues };
	}
}
