/*
 * Holds an array of time data sets as the data of a time chart build.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.type.ChartType;

public class TimeDataBuildPart implements IChartDataBuildPart {

    private static final long serialVersionUID = 8235869697460374505L;
    private ITimeData[] data;

    public TimeDataBuildPart(ITimeData[] data) {
        // Shallow copies on the way in and out keep the array itself private. A null array throws
        // NullPointerException here.
        this.data = data.clone();
    }

    /**
     * @return the data
     */
    public ITimeData[] getData() {
        return data.clone();
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.TIME);
    }


}
