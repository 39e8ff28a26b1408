package melrotra.item.chart.data.shared;

/**
 * Интерфейс массива данных для построения графика, по X - время
 */
public interface ITimeData extends IXYData {
}
