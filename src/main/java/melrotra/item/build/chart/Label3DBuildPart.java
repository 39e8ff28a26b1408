/*
 * Carries a Label3D label set for a 3D chart build, accepted only by LEGO3D and SURFACE3D charts.
 * The object is stored and returned by reference.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.Label3D;
import melrotra.item.type.ChartType;

public class Label3DBuildPart implements IChartBuildPart {

    private static final long serialVersionUID = -2945429093551945675L;
    private Label3D labels;

    /**
     * @return the labels
     */
    public Label3D getLabels() {
        return labels;
    }

    public Label3DBuildPart(Label3D labels) {
        this.labels = labels;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
        return Arrays.asList(ChartType.LEGO3D, ChartType.SURFACE3D);
    }

}
