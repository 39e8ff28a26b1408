/*
 * Wraps one category data set as the data part of a chart build, compatible only with category
 * charts. The data object is kept and returned as given, without copying.
 */
package melrotra.item.build.chart;

import java.util.Arrays;
import java.util.List;

import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.type.ChartType;

public class CategoryDataBuildPart implements IChartDataBuildPart {

    private static final long serialVersionUID = 5368796394810607991L;
    private ICategoryData categoryData;

    public CategoryDataBuildPart(ICategoryData categoryData) {
        this.categoryData = categoryData;
    }

    
    /**
     * @return the categoryData
     */
    public ICategoryData getCategoryData() {
        return categoryData;
    }

    @Override
    public List<ChartType> getCompatibleChartTypes() {
       return Arrays.asList(ChartType.CATEGORY);
    }

}
