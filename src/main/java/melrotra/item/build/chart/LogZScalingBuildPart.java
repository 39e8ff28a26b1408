/*
 * A single-flag part for LEGO3D and SURFACE3D chart builds, stating whether log Z scaling is on.
 * Being a primitive, the value is copied in and out, unlike the object-holding parts.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.type.ChartType;

public class LogZScalingBuildPart implements IChartBuildPart {
    
    private static final long serialVersionUID = 5097463019705983064L;
    private boolean logZScaling;

    public LogZScalingBuildPart(boolean logZScaling) {
        this.logZScaling = logZScaling;
    }

    /**
     * @return the logZScaling
     */
    public boolean isLogZScaling() {
        return logZScaling;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
        return Arrays.asList(ChartType.LEGO3D, ChartType.SURFACE3D);
    }

}
