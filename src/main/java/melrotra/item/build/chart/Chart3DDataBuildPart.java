/*
 * Wraps 3D chart data as the data part of a chart build, usable by LEGO3D and SURFACE3D charts.
 * The object is stored and returned by reference, and serializing the part serializes it too.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.type.ChartType;

public class Chart3DDataBuildPart implements IChartDataBuildPart {

    private static final long serialVersionUID = -8080083089816202103L;
    private Chart3DData chart3DData;

    public Chart3DDataBuildPart(Chart3DData chart3DData) {
        this.chart3DData = chart3DData;
    }

    /**
     * @return the chart3DData
     */
    public Chart3DData getChart3DData() {
        return chart3DData;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.LEGO3D, ChartType.SURFACE3D);
    }

}
