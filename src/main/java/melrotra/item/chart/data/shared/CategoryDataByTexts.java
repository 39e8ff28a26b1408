/*
 * Pairs one text matrix reference with a step for category labels; getMatrices exposes that one
 * matrix so generic IChartData code can load it like any other.
 */
package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;

/**
 * Текстовая информация для отображения столбчатой диаграммы, задаваемая матрицей текстов
 */
public class CategoryDataByTexts implements ICategoryData {
	private static final long serialVersionUID = -8015295589841450869L;
	private NameAndPackage matText = null;
	private int step;

	public CategoryDataByTexts(NameAndPackage matText, int step) throws ChartException {
		this.matText = matText;
		this.step = step;
	}

	public NameAndPackage getTextsNamePackage() {
		return matText;
	}

	/**
	 * One-element array; the element is null if the constructor received null.
	 */
	public NameAndPackage[] getMatrices() {
		return new NameAndPackage[] { matText };
	}
	@Override
	public int getStep() {
		return step;
	}
}
