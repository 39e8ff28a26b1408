/*
 * Wraps the pie data of a pie chart build; pie is its only compatible chart type. The data object
 * is stored and returned by reference, not copied.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.shared.PieData;
import melrotra.item.type.ChartType;

public class PieDataBuildPart  implements IChartDataBuildPart {

    private static final long serialVersionUID = 7358391270108618721L;
    private PieData data;

    public PieDataBuildPart(PieData data) {
        this.data = data;
    }


    /**
     * @return the data
     */
    public PieData getData() {
        return data;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.PIE);
    }

}
