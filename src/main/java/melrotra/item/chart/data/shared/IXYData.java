package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;

/**
 * Линейные данные, имеющие dimensionY в виде названия и матрицы
 */
public interface IXYData extends IAxisData {
	String getName();

	/**
	 * Y values matrix; X comes either from a matrix or from a step.
	 */
	NameAndPackage getYNamePackage();
}
