/*
 * Marker subtype for the build parts that carry chart data; it adds no methods.
 */
package melrotra.item.build.chart;

public interface IChartDataBuildPart extends IChartBuildPart {

}
