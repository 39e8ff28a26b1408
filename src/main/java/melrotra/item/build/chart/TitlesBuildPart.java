/*
 * Carries the set of titles for a chart build. It is compatible with category, high-low, time and
 * XY charts but not with pie or 3D ones, and the TitleSet is kept by reference.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.TitleSet;
import melrotra.item.type.ChartType;

public class TitlesBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = -5191913359891738853L;
    private TitleSet titles;

    public TitlesBuildPart(TitleSet titles) {
        this.titles = titles;
    }

    /**
     * @return the titles
     */
    public TitleSet getTitles() {
        return titles;
    }
    
    @Override
    public List<ChartType> getCompatibleChartTypes() {
        return Arrays.asList(ChartType.CATEGORY, ChartType.HIGHLOW, ChartType.TIME,
                    ChartType.XY);
    }

}
