/*
 * Holds the pie chart parameters as a part of a pie chart build, the only chart type it reports.
 * The parameters object is kept as given and serialized with the part.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.specific.PieChartParams;
import melrotra.item.type.ChartType;

public class PieParamsBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = -5891504067985327608L;
    private PieChartParams params;

    public PieParamsBuildPart(PieChartParams params) {
        this.params = params;
    }

    /**
     * @return the params
     */
    public PieChartParams getParams() {
        return params;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.PIE);
    }

}
