package melrotra.item.chart.data.shared;

import melrotra.item.chart.data.IHasAxis;

/**
 * Интерфейс данных, имеющих возможность задавать часть гиперпараметров используемой оси
 */
public interface IAxisData extends IChartData, IHasAxis {

}
