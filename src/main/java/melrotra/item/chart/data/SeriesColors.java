/*
 * Resolves a colour for each series index: an override set through setColor wins, and otherwise
 * the default array entry at that index is used.
 */
package melrotra.item.chart.data;

import java.awt.Color;
import java.awt.Paint;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class SeriesColors implements Serializable{
	private static final long serialVersionUID = 23743578553901018L;
	
	private Paint[] arrDefaultColor;
	private Map<Integer,Color> mapColorBySeriesIndex = new TreeMap<Integer, Color>();

	public SeriesColors(Paint[] arrDefaultColor) {
		// Cloning the array keeps later changes to the caller's array out of the defaults.
		this.arrDefaultColor = arrDefaultColor.clone();
	}
	
	public void setColor(int seriesIndex, Color color) {
		this.mapColorBySeriesIndex.put(seriesIndex, color);
	}

	public Color getColor(int seriesIndex) {
		Color color = this.mapColorBySeriesIndex.get(seriesIndex);
		if(color != null)
			return color;
		// With three defaults and no override, index 2 returns the third default and index 5
		// returns null; a negative index throws ArrayIndexOutOfBoundsException.
		if(seriesIndex < arrDefaultColor.length)
			return (Color) arrDefaultColor[seriesIndex];
		return null;
	}
	
	public int[] getSeriesWithChangedColor() {
		int[] indx = new int[this.mapColorBySeriesIndex.size()];
		
		int i = 0;
		// TreeMap keys iterate in ascending order, so the returned indexes are sorted.
		for (int seriesIndex : this.mapColorBySeriesIndex.keySet()) {
			indx[i] = seriesIndex;
			i++;
		}
		
		return indx;
	}
	
	public int getMaxCount(){
		return arrDefaultColor.length;
	}
	
	public SeriesColors copy() {
		SeriesColors copy = new SeriesColors(arrDefaultColor);
		copy.mapColorBySeriesIndex.putAll(mapColorBySeriesIndex);
		return copy;
	}
}
