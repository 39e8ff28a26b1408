package melrotra.item.chart.data.shared;

/**
 * Интерфейс массива данных для построения графика, по X - числа
 */
public interface INumericXYData extends IXYData {
}
