package melrotra.item.chart.data.shared;

/**
 * Интерфейс математической модели категорийных данных, задаваемых шагом
 */
public interface ICategoryData extends IChartData {
	/**
	 * Step shared by prefix- and text-based category data; stored as passed, with no range check.
	 */
	int getStep();
}
