/*
 * Collects what describes one chart: its name and package, its chart type, and an ordered list of
 * build parts added one at a time.
 */
package melrotra.item.build.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ChartType;

public class ChartBuild implements Serializable {

    private static final long serialVersionUID = 7389522707118021048L;
    private NameAndPackage namePackage;
    private ChartType chartType;
    private List<IChartBuildPart> lstPart = new ArrayList<IChartBuildPart>();

    public ChartBuild(NameAndPackage namePackage, ChartType chartType) {
        this.namePackage = namePackage;
        this.chartType = chartType;
    }

    /**
     * @return the namePackage
     */
    public NameAndPackage getNamePackage() {
        return namePackage;
    }

    /**
     * @return the chartType
     */
    public ChartType getChartType() {
        return chartType;
    }

    /**
     * @return the lstPart
     */
    public List<IChartBuildPart> getParts() {
        // The view is read-only but live, so parts added later through addPart show up in it.
        return Collections.unmodifiableList(lstPart);
    }

    
    /**
     * Appends in call order, with no check against chartType and none for duplicates.
     */
    public void addPart(IChartBuildPart part){
        lstPart.add(part);
    }
    
}
