/*
 * Holds an array of high-low data sets as the data part of a high-low chart build.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.type.ChartType;

public class HighLowDataBuildPart implements IChartDataBuildPart {

    private static final long serialVersionUID = -6502775170025320283L;
    private HighLowDataAbstract[] arrHighLowData;

    public HighLowDataBuildPart(HighLowDataAbstract[] arrHighLowData) {
        // Shallow copy: the caller can no longer swap elements, but the elements themselves are
        // shared. A null array throws NullPointerException.
        this.arrHighLowData = arrHighLowData.clone();
    }

    /**
     * @return the highLowData
     */
    public HighLowDataAbstract[] getHighLowData() {
       return arrHighLowData.clone();
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
        return Arrays.asList(ChartType.HIGHLOW);
     }


}
