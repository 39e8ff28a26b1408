/*
 * Holds an array of simple data sets as the data of a category chart build.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.type.ChartType;

public class SimpleDataBuildPart implements IChartDataBuildPart {
    private static final long serialVersionUID = -2345214382411332243L;
    private SimpleData[] data;

    /**
     * @return the data
     */
    public SimpleData[] getData() {
        return data.clone();
    }

    public SimpleDataBuildPart(SimpleData[] data) {
        // The array is shallow-copied here and again in getData, so neither side can change the
        // part's array, though the elements are shared.
        this.data = data.clone();
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.CATEGORY);
    }

}
