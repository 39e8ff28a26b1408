/*
 * Holds the data sets of an XY chart build, the only chart type it accepts.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.type.ChartType;

public class XYDataBuildPart implements IChartDataBuildPart {

    private static final long serialVersionUID = 1954200617601549070L;
    private IXYData[] arrData;

    public XYDataBuildPart(IXYData[] arrData) {
        // Shallow copies on entry and in getData keep the array itself private; a null array
        // throws NullPointerException.
        this.arrData = arrData.clone();
    }

    /**
     * @return the arrData
     */
    public IXYData[] getData() {
        return arrData.clone();
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.XY);
    }



}
