/*
 * Carries series colour settings for a chart build. It suits category, high-low, time and XY
 * charts; pie and the two 3D types are not listed, so it does not apply to them.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.SeriesColorsParams;
import melrotra.item.type.ChartType;

public class SeriesColorsBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = 3512251143602400358L;
    private SeriesColorsParams params;

    public SeriesColorsBuildPart(SeriesColorsParams params) {
        this.params = params;
    }

    /**
     * @return the params
     */
    public SeriesColorsParams getParams() {
        return params;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.CATEGORY, ChartType.HIGHLOW, ChartType.TIME, ChartType.XY);
    }

}
