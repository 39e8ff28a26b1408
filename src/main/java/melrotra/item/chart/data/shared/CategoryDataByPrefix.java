/*
 * Holds category text settings given by a column-name prefix and a step, with no matrix reference;
 * ICategoryData consumers read the prefix and step directly.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;

/**
 * Текстовая информация, задаваемая префиксом столбцов толстой матрицы
 */
public class CategoryDataByPrefix implements ICategoryData {
	private static final long serialVersionUID = 473897367114828888L;
	private String prefix = null;
	private int step;

	public CategoryDataByPrefix(String prefix, int step) throws ChartException {
		this.prefix = prefix;
		this.step = step;
	}

	public String getPrefix() {
		return prefix;
	}

	/**
	 * Returns null, not an empty array, so callers iterating the result must check for null first.
	 */
	public NameAndPackage[] getMatrices() {
		return null;
	}
	@Override
	public int getStep() {
		return step;
	}
}
