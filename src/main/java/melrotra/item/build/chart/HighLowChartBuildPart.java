/*
 * Holds the high-low specific chart parameters as a part of a chart build; only high-low charts
 * accept it. The parameters object is kept by reference and serialized with the part.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.item.type.ChartType;

public class HighLowChartBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = -2678729611259009308L;
    private HighLowChartParams params;

    public HighLowChartBuildPart(HighLowChartParams params) {
        this.params = params;
    }

    /**
     * @return the params
     */
    public HighLowChartParams getParams() {
        return params;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.HIGHLOW);
    }

}
