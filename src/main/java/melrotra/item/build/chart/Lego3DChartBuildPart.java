/*
 * Holds the parameters specific to LEGO3D charts as a chart build part. It reports LEGO3D as its
 * only compatible type, so SURFACE3D builds do not take it.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.specific.Lego3DChartParams;
import melrotra.item.type.ChartType;

public class Lego3DChartBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = -1741748028045249464L;
    private Lego3DChartParams params;

    public Lego3DChartBuildPart(Lego3DChartParams params) {
        this.params = params;
    }

    /**
     * @return the params
     */
    public Lego3DChartParams getParams() {
        return params;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.LEGO3D);
    }

}
