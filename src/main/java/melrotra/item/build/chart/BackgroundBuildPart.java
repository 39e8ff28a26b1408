/*
 * Carries the background colour of a chart build and applies to category, high-low, pie, time and
 * XY charts, but not to LEGO3D or SURFACE3D.
 */
package melrotra.item.build.chart;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import melrotra.item.type.ChartType;

public class BackgroundBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = 3199016954665586702L;
    private Color background;

    public BackgroundBuildPart(Color background) {
        this.background = background;
    }

    public Color getBackground() {
        return background;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
        // A new fixed-size list on each call; adding to it or removing from it throws
        // UnsupportedOperationException.
        return Arrays.asList(ChartType.CATEGORY, ChartType.HIGHLOW, ChartType.PIE,
                    ChartType.TIME, ChartType.XY);
    }

}
