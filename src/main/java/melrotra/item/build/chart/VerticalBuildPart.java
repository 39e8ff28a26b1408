/*
 * A flag part holding isVertical for a chart build. It is offered for category, high-low, time and
 * XY charts, the same four types as the titles and series colour parts.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.type.ChartType;

public class VerticalBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = 7395485015767082349L;
    private boolean isVertical;

    public VerticalBuildPart(boolean isVertical) {
        this.isVertical = isVertical;
    }

    /**
     * @return the isVertical
     */
    public boolean isVertical() {
        return isVertical;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
        return Arrays.asList(ChartType.CATEGORY, ChartType.HIGHLOW,
                    ChartType.TIME, ChartType.XY);
    }

}
