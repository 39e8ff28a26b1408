package melrotra.item.chart.data;

import java.io.Serializable;

/**
 * Titles of a chart with axes: the chart title and the titles of the domain (X) and range (Y)
 * axes. Any of them may be null.
 */
public class TitleSet implements Serializable {
	/**
	 * Keep unchanged while the fields stay compatible, or saved title sets will no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = -4513187203587446619L;

	private String title;
	private String xTitle;
	private String yTitle;

	public TitleSet(String title, String xTitle, String yTitle) {
		this.title = title;
		this.xTitle = xTitle;
		this.yTitle = yTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getXTitle() {
		return xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	/**
	 * Example output is "title:Prices x:Day y:Euro".
	 */
	public String toString() {
		// A null title shows as "null", e.g. "title:null x:Day y:Euro".
		return "title:" + title + " x:" + xTitle + " y:" + yTitle;
	}
}
