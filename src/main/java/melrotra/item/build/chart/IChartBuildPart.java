/*
 * Common type of every chart build piece: serializable, and it names the chart types it suits.
 */
package melrotra.item.build.chart;

import java.io.Serializable;
import java.util.List;

import melrotra.item.type.ChartType;

public interface IChartBuildPart extends Serializable {
    public List<ChartType> getCompatibleChartTypes();
}
