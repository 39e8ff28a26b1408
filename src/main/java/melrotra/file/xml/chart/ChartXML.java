/*
 * Writes a chart to XML and rebuilds it inside a project. toXML puts the chart type and flags on
 * the root, then adds the settings for each kind the chart belongs to: the 2D background, titles
 * and series colours for charts with axes, 3D labels and log scaling, and the type's params. It
 * then writes each series into a data element through dataToXML. fromXML creates the chart for the
 * stored type through the project's factory, and setUp reads the same pieces back, converting each
 * data child with dataFromXML and giving the list to the chart according to its ChartType. The
 * small helpers map null to an absent attribute and back.
 */
package melrotra.file.xml.chart;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.Chart;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.Chart2D;
import melrotra.item.chart.Chart3D;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.IntervalByStep;
import melrotra.item.chart.SeriesColorsParams;
import melrotra.item.chart.data.Label3D;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.CategoryDataByTexts;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.HighLowDataByMatrix;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.chart.data.shared.IChartData;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.item.chart.specific.Lego3DChart;
import melrotra.item.chart.specific.Lego3DChartParams;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.chart.specific.PieChartParams;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.AxisShared;
import melrotra.item.type.ChartType;
import melrotra.item.type.HighLowChartItemType;
import melrotra.item.type.PeriodUnit;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes a chart: its type, comment, settings (background, titles, orientation, series
 * colours, labels, log Z scaling, the type's params) and its series as matrix names. Absent
 * attributes and elements stand for null. The name of the chart is not in the XML: it comes from
 * the file. The series colour palette is not written: it is the machine's default.
 */
public class ChartXML {
	private static final String CHART = "chart";
	private static final String TYPE = "type";
	private static final String COMMENT = "comment";
	private static final String BACKGROUND = "background";
	private static final String VERTICAL = "vertical";
	private static final String LOG_Z = "logZ";
	private static final String TITLES = "titles";
	private static final String TITLE = "title";
	private static final String SERIES_COLORS = "seriesColors";
	private static final String GRID = "grid";
	private static final String COLOR = "color";
	private static final String INDEX = "index";
	private static final String RGB = "rgb";
	private static final String LABELS = "labels";
	private static final String X = "x";
	private static final String Y = "y";
	private static final String Z = "z";
	private static final String PIE_PARAMS = "pieParams";
	private static final String SHOW_3D = "show3D";
	private static final String SHOW_LABELS = "showLabels";
	private static final String HIGH_LOW_PARAMS = "highLowParams";
	private static final String SHOW_VOLUME = "showVolume";
	private static final String UP = "up";
	private static final String DOWN = "down";
	private static final String LEGO_PARAMS = "legoParams";
	private static final String BAR_WIDTH = "barWidth";
	private static final String BAR_DEPTH = "barDepth";
	private static final String DATA = "data";
	private static final String PIE = "pie";
	private static final String TEXTS = "texts";
	private static final String VALUES = "values";
	private static final String SIMPLE = "simple";
	private static final String NAME = "name";
	private static final String CATEGORY_BY_PREFIX = "categoryByPrefix";
	private static final String CATEGORY_BY_TEXTS = "categoryByTexts";
	private static final String PREFIX = "prefix";
	private static final String STEP = "step";
	private static final String XY_BY_MATRIX = "xyByMatrix";
	private static final String XY_BY_STEP = "xyByStep";
	private static final String TIME_BY_MATRIX = "timeByMatrix";
	private static final String TIME_BY_STEP = "timeByStep";
	private static final String HIGH_LOW_BY_MATRIX = "highLowByMatrix";
	private static final String HIGH_LOW_BY_STEP = "highLowByStep";
	private static final String HIGH = "high";
	private static final String LOW = "low";
	private static final String OPEN = "open";
	private static final String CLOSE = "close";
	private static final String VOLUME = "volume";
	private static final String ITEM_TYPE = "itemType";
	private static final String CHART_3D = "chart3D";
	private static final String AXIS = "axis";
	private static final String SHARED = "shared";
	private static final String NUMERIC_STEP = "numericStep";
	private static final String START = "start";
	private static final String TIME_STEP = "timeStep";
	private static final String FROM = "from";
	private static final String UNIT = "unit";
	private static final String QUANTITY = "quantity";
	private static final String X_INTERVAL = "xInterval";
	private static final String Y_INTERVAL = "yInterval";

	public static String toXML(Chart chart) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = doc.createElement(CHART);
		doc.appendChild(root);
		// fromXML needs this type to pick the chart class through the factory before anything else
		// is read.
		root.setAttribute(TYPE, chart.getChartType().name());
		if (chart.getComment() != null) {
			Element comment = doc.createElement(COMMENT);
			comment.setTextContent(chart.getComment());
			root.appendChild(comment);
		}
		// The checks are separate ifs, so each kind the chart belongs to adds its own part.
		if (chart instanceof Chart2D)
			setColor(root, BACKGROUND, ((Chart2D) chart).getBackground());
		if (chart instanceof ChartWithAxes)
			axesToXML(doc, root, (ChartWithAxes) chart);
		if (chart instanceof Chart3D) {
			Chart3D chart3D = (Chart3D) chart;
			// logZ is always written for a 3D chart, and on reading an absent attribute gives
			// false.
			root.setAttribute(LOG_Z, Boolean.toString(chart3D.isLogZScaling()));
			Label3D labels = chart3D.getLabels();
			if (labels != null) {
				Element element = child(doc, root, LABELS);
				setText(element, X, labels.getXLabel());
				setText(element, Y, labels.getYLabel());
				setText(element, Z, labels.getZLabel());
			}
		}
		// paramsToXML writes at most one params element, the one matching the chart's class.
		paramsToXML(doc, root, chart);
		try {
			Element data = child(doc, root, DATA);
			for (IChartData series : chart.getData())
				data.appendChild(dataToXML(doc, series));
			// The category data goes straight under the root, not inside data, so setUp's series
			// loop never sees it. setUp finds it by its tag instead.
			if (chart instanceof CategoryChart)
				root.appendChild(dataToXML(doc, ((CategoryChart) chart).getCategoryData()));
		} catch (ChartException e) {
			throw new XMLException("Writing the chart " + chart.getNamePackage() + " to XML got", e);
		}
		return XMLWriter.documentToString(doc);
	}

	private static void axesToXML(Document doc, Element root, ChartWithAxes chart) {
		// vertical is written for each chart with axes, and axesFromXML reads an absent one as
		// false.
		root.setAttribute(VERTICAL, Boolean.toString(chart.isVertical()));
		TitleSet titles = chart.getTitles();
		if (titles != null) {
			Element element = child(doc, root, TITLES);
			setText(element, TITLE, titles.getTitle());
			setText(element, X, titles.getXTitle());
			setText(element, Y, titles.getYTitle());
		}
		SeriesColorsParams colors = chart.getSeriesColorsParams();
		if (colors != null) {
			Element element = child(doc, root, SERIES_COLORS);
			setColor(element, GRID, colors.getGridColor());
			SeriesColors seriesColors = colors.getSeriesColors();
			if (seriesColors != null) {
				// Only series whose colour was changed are written, each with its index. The
				// others come from the machine's default palette on reading.
				for (int index : seriesColors.getSeriesWithChangedColor()) {
					Element color = child(doc, element, COLOR);
					color.setAttribute(INDEX, Integer.toString(index));
					setColor(color, RGB, seriesColors.getColor(index));
				}
			}
		}
	}

	private static void paramsToXML(Document doc, Element root, Chart chart) {
		// A chart whose params are null writes no params element, and setUp then leaves the params
		// unset.
		if (chart instanceof PieChart && ((PieChart) chart).getParams() != null) {
			PieChartParams params = ((PieChart) chart).getParams();
			Element element = child(doc, root, PIE_PARAMS);
			element.setAttribute(SHOW_3D, Boolean.toString(params.isShow3D()));
			element.setAttribute(SHOW_LABELS, Boolean.toString(params.isShowLabels()));
		} else if (chart instanceof HighLowChart && ((HighLowChart) chart).getParams() != null) {
			HighLowChartParams params = ((HighLowChart) chart).getParams();
			Element element = child(doc, root, HIGH_LOW_PARAMS);
			element.setAttribute(SHOW_VOLUME, Boolean.toString(params.isShowVolume()));
			setColor(element, UP, params.getUpColor());
			setColor(element, DOWN, params.getDownColor());
		} else if (chart instanceof Lego3DChart && ((Lego3DChart) chart).getParams() != null) {
			Lego3DChartParams params = ((Lego3DChart) chart).getParams();
			Element element = child(doc, root, LEGO_PARAMS);
			// Double.toString keeps enough digits for parseDouble to give back the same value, so
			// 0.1 stays 0.1.
			element.setAttribute(BAR_WIDTH, Double.toString(params.getBarWidth()));
			element.setAttribute(BAR_DEPTH, Double.toString(params.getBarDepth()));
		}
	}

	private static Element dataToXML(Document doc, IChartData data) throws XMLException {
		Element element;
		// Each data class gets its own tag, which dataFromXML maps back to the same class. A new
		// data class needs a branch both here and there.
		if (data instanceof PieData) {
			element = doc.createElement(PIE);
			setNap(element, TEXTS, ((PieData) data).getTextsNamePackage());
			setNap(element, VALUES, ((PieData) data).getValuesNamePackage());
		} else if (data instanceof SimpleData) {
			element = doc.createElement(SIMPLE);
			setText(element, NAME, ((SimpleData) data).getSeriesName());
			setNap(element, VALUES, ((SimpleData) data).getValuesNamePackage());
			axisToXML(doc, element, ((SimpleData) data).getAxisData());
		} else if (data instanceof CategoryDataByPrefix) {
			element = doc.createElement(CATEGORY_BY_PREFIX);
			setText(element, PREFIX, ((CategoryDataByPrefix) data).getPrefix());
			// The step is always written, while the prefix is left out when it is null.
			element.setAttribute(STEP, Integer.toString(((CategoryDataByPrefix) data).getStep()));
		} else if (data instanceof CategoryDataByTexts) {
			element = doc.createElement(CATEGORY_BY_TEXTS);
			setNap(element, TEXTS, ((CategoryDataByTexts) data).getTextsNamePackage());
			element.setAttribute(STEP, Integer.toString(((CategoryDataByTexts) data).getStep()));
		} else if (data instanceof NumericXYDataByMatrix) {
			element = doc.createElement(XY_BY_MATRIX);
			setNap(element, X, ((NumericXYDataByMatrix) data).getXNamePackage());
		} else if (data instanceof NumericXYDataByStep) {
			element = doc.createElement(XY_BY_STEP);
			NumericStepInterval step = ((NumericXYDataByStep) data).getStep();
			// A null step writes no numericStep element and is read back as null.
			if (step != null) {
				Element stepElement = child(doc, element, NUMERIC_STEP);
				stepElement.setAttribute(START, Double.toString(step.getStartX()));
				stepElement.setAttribute(STEP, Double.toString(step.getStepX()));
			}
		} else if (data instanceof TimeDataByMatrix) {
			element = doc.createElement(TIME_BY_MATRIX);
			setNap(element, X, ((TimeDataByMatrix) data).getXNamePackage());
		} else if (data instanceof TimeDataByStep) {
			element = doc.createElement(TIME_BY_STEP);
			timeStepToXML(doc, element, ((TimeDataByStep) data).getStep());
		} else if (data instanceof HighLowDataByMatrix) {
			element = doc.createElement(HIGH_LOW_BY_MATRIX);
			setNap(element, X, ((HighLowDataByMatrix) data).getXNamePackage());
			// The high, low, open, close and volume matrices, shared by both high-low kinds, are
			// written by highLowToXML. Only the way X is given differs between the two branches.
			highLowToXML(element, (HighLowDataAbstract) data);
		} else if (data instanceof HighLowDataByStep) {
			element = doc.createElement(HIGH_LOW_BY_STEP);
			timeStepToXML(doc, element, ((HighLowDataByStep) data).getStep());
			highLowToXML(element, (HighLowDataAbstract) data);
		} else if (data instanceof Chart3DData) {
			Chart3DData data3D = (Chart3DData) data;
			element = doc.createElement(CHART_3D);
			setNap(element, VALUES, data3D.getValuesNamePackage());
			intervalToXML(doc, element, X_INTERVAL, data3D.getXInterval());
			intervalToXML(doc, element, Y_INTERVAL, data3D.getYInterval());
		} else {
			throw new XMLException("The chart data " + data + " cannot be written to XML");
		}
		// Name, Y matrix and axis are added after the branches for any data that is an IXYData, so
		// each branch writes only what its own kind adds. dataFromXML reads these back for the XY
		// and time tags.
		if (data instanceof IXYData) {
			IXYData xyData = (IXYData) data;
			setText(element, NAME, xyData.getName());
			setNap(element, Y, xyData.getYNamePackage());
			axisToXML(doc, element, xyData.getAxisData());
		}
		return element;
	}

	private static void highLowToXML(Element element, HighLowDataAbstract data) {
		setText(element, NAME, data.getName());
		setNap(element, HIGH, data.getHighNamePackage());
		setNap(element, LOW, data.getLowNamePackage());
		setNap(element, OPEN, data.getOpenNamePackage());
		setNap(element, CLOSE, data.getCloseNamePackage());
		setNap(element, VOLUME, data.getVolumeNamePackage());
		if (data.getItemType() != null)
			element.setAttribute(ITEM_TYPE, data.getItemType().name());
	}

	private static void axisToXML(Document doc, Element parent, AxisData axis) {
		if (axis != null) {
			Element element = child(doc, parent, AXIS);
			setText(element, NAME, axis.getAxisName());
			// An axis with no shared mode or item type writes no attribute, and axisFromXML turns
			// that back into null.
			if (axis.getShared() != null)
				element.setAttribute(SHARED, axis.getShared().name());
			if (axis.getItemType() != null)
				element.setAttribute(ITEM_TYPE, axis.getItemType().name());
		}
	}

	private static void timeStepToXML(Document doc, Element parent, TimeStepInterval step) {
		if (step != null) {
			Element element = child(doc, parent, TIME_STEP);
			if (step.getFrom() != null)
				element.setAttribute(FROM, Long.toString(step.getFrom().getTime()));
			if (step.getStepUnit() != null)
				element.setAttribute(UNIT, step.getStepUnit().name());
			// quantity is always written, so timeStepFromXML parses it without a presence check.
			element.setAttribute(QUANTITY, Integer.toString(step.getStepQuantity()));
		}
	}

	private static void intervalToXML(Document doc, Element parent, String tag, IntervalByStep interval) {
		if (interval != null) {
			Element element = child(doc, parent, tag);
			element.setAttribute(FROM, Double.toString(interval.getFrom()));
			element.setAttribute(STEP, Double.toString(interval.getStep()));
		}
	}

	/**
	 * Creates the chart with the project's factory and sets it up like ChartsRepository does from a
	 * build. Every matrix must be in the project.
	 */
	public static Chart fromXML(NameAndPackage nap, String xml, Project p) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!CHART.equals(root.getTagName()))
			throw new XMLException("The chart " + nap + " XML has root " + root.getTagName() + " instead of " + CHART);
		Chart chart;
		try {
			// An unknown type name fails in valueOf before the factory is called.
			chart = p.getFactory().newChart(nap, ChartType.valueOf(root.getAttribute(TYPE)));
		} catch (ProjectException e) {
			throw new XMLException("Creating the chart " + nap + " got", e);
		} catch (IllegalArgumentException e) {
			throw new XMLException("Reading the type of the chart " + nap + " got", e);
		}
		Element comment = XMLParser.getFirstChildWithTag(root, COMMENT);
		if (comment != null)
			chart.setComment(comment.getTextContent());
		try {
			// Everything after the chart exists runs in one try, so any failure goes through
			// failed, which tears down the half-built chart.
			setUp(chart, root, p);
		} catch (ChartException e) {
			throw failed(chart, e);
		} catch (IllegalArgumentException e) {
			throw failed(chart, e);
		} catch (ClassCastException e) {
			// A series element of another chart type.
			throw failed(chart, e);
		} catch (XMLException e) {
			throw failed(chart, e);
		}
		return chart;
	}

	/**
	 * Destroys the items already built, so a chart that failed to load does not keep listening.
	 */
	private static XMLException failed(Chart chart, Exception e) {
		XMLException xmlException = new XMLException("Reading the chart " + chart.getNamePackage() + " from XML got", e);
		try {
			// A failure of removeAll is attached as suppressed, so the read error stays the main
			// cause.
			chart.removeAll();
		} catch (ChartException e2) {
			xmlException.addSuppressed(e2);
		}
		return xmlException;
	}

	private static void setUp(Chart chart, Element root, Project p) throws ChartException, XMLException {
		if (chart instanceof Chart2D)
			((Chart2D) chart).setBackground(getColor(root, BACKGROUND));
		if (chart instanceof ChartWithAxes)
			axesFromXML(root, (ChartWithAxes) chart, p);
		if (chart instanceof Chart3D) {
			Chart3D chart3D = (Chart3D) chart;
			chart3D.setLogZScaling(Boolean.parseBoolean(root.getAttribute(LOG_Z)));
			Element labels = XMLParser.getFirstChildWithTag(root, LABELS);
			if (labels != null)
				chart3D.setLabels(new Label3D(getText(labels, X), getText(labels, Y), getText(labels, Z)));
		}
		// All series are parsed before the switch, so a bad element fails before any data is given
		// to the chart.
		List<IChartData> data = new ArrayList<IChartData>();
		NodeList series = XMLParser.getTheChildWithTag(root, DATA).getChildNodes();
		for (int i = 0; i < series.getLength(); i++) {
			// Only element children count, so whitespace text nodes in indented XML are skipped.
			if (series.item(i).getNodeType() == Node.ELEMENT_NODE)
				data.add(dataFromXML((Element) series.item(i)));
		}
		switch (chart.getChartType()) {
		case PIE:
			PieChart pie = (PieChart) chart;
			Element pieParams = XMLParser.getFirstChildWithTag(root, PIE_PARAMS);
			if (pieParams != null)
				pie.setParams(new PieChartParams(Boolean.parseBoolean(pieParams.getAttribute(SHOW_3D)),
						Boolean.parseBoolean(pieParams.getAttribute(SHOW_LABELS))));
			// Only the first series is used for a pie chart. A series of another kind fails the
			// cast with ClassCastException, which fromXML wraps.
			if (!data.isEmpty())
				pie.setData((PieData) data.get(0));
			break;
		case CATEGORY:
			CategoryChart category = (CategoryChart) chart;
			category.setData(data.toArray(new SimpleData[data.size()]));
			// The category data may be either kind, and a prefix element is taken first if both
			// are present.
			Element categoryData = XMLParser.getFirstChildWithTag(root, CATEGORY_BY_PREFIX);
			if (categoryData == null)
				categoryData = XMLParser.getFirstChildWithTag(root, CATEGORY_BY_TEXTS);
			if (categoryData != null)
				category.setCategoryData((ICategoryData) dataFromXML(categoryData));
			break;
		case XY:
			((ChartXY) chart).setData(data.toArray(new IXYData[data.size()]));
			break;
		case TIME:
			((ChartTime) chart).setData(data.toArray(new ITimeData[data.size()]));
			break;
		case HIGHLOW:
			HighLowChart highLow = (HighLowChart) chart;
			Element highLowParams = XMLParser.getFirstChildWithTag(root, HIGH_LOW_PARAMS);
			if (highLowParams != null)
				highLow.setParams(new HighLowChartParams(Boolean.parseBoolean(highLowParams.getAttribute(SHOW_VOLUME)),
						getColor(highLowParams, UP), getColor(highLowParams, DOWN)));
			highLow.setData(data.toArray(new HighLowDataAbstract[data.size()]));
			break;
		case LEGO3D:
			Element legoParams = XMLParser.getFirstChildWithTag(root, LEGO_PARAMS);
			if (legoParams != null)
				((Lego3DChart) chart).setParams(new Lego3DChartParams(Double.parseDouble(legoParams.getAttribute(BAR_WIDTH)),
						Double.parseDouble(legoParams.getAttribute(BAR_DEPTH))));
			// Only the first series is used. An absent data element child leaves the chart without
			// data rather than failing.
			if (!data.isEmpty())
				((Chart3D) chart).setData((Chart3DData) data.get(0));
			break;
		case SURFACE3D:
			// As for lego charts, only the first series is used.
			if (!data.isEmpty())
				((Chart3D) chart).setData((Chart3DData) data.get(0));
			break;
		default:
			// Reached for a ChartType with no case here, so a new type needs its reader added to
			// this switch.
			throw new XMLException("The chart type " + chart.getChartType() + " is not recognized");
		}
	}

	/**
	 * The palette is the machine's default; only the changed series colours come from the XML.
	 */
	private static void axesFromXML(Element root, ChartWithAxes chart, Project p) {
		// An absent vertical attribute reads as false.
		chart.setVertical(Boolean.parseBoolean(root.getAttribute(VERTICAL)));
		Element titles = XMLParser.getFirstChildWithTag(root, TITLES);
		if (titles != null)
			chart.setTitles(new TitleSet(getText(titles, TITLE), getText(titles, X), getText(titles, Y)));
		Element colors = XMLParser.getFirstChildWithTag(root, SERIES_COLORS);
		if (colors != null) {
			SeriesColors seriesColors = new SeriesColors(p.getMachine().getDefaultChartSeriesColors());
			// Only the indexes listed in the file are overwritten, and the grid colour is null
			// when its attribute is absent.
			for (Element color : XMLParser.getChildrenWithTag(colors, COLOR))
				seriesColors.setColor(Integer.parseInt(color.getAttribute(INDEX)), getColor(color, RGB));
			chart.setSeriesColorsParams(new SeriesColorsParams(getColor(colors, GRID), seriesColors));
		}
	}

	private static IChartData dataFromXML(Element element) throws ChartException, XMLException {
		String tag = element.getTagName();
		if (PIE.equals(tag))
			return new PieData(getNap(element, TEXTS), getNap(element, VALUES));
		if (SIMPLE.equals(tag))
			return new SimpleData(getText(element, NAME), getNap(element, VALUES), axisFromXML(element));
		if (CATEGORY_BY_PREFIX.equals(tag))
			return new CategoryDataByPrefix(getText(element, PREFIX), Integer.parseInt(element.getAttribute(STEP)));
		if (CATEGORY_BY_TEXTS.equals(tag))
			return new CategoryDataByTexts(getNap(element, TEXTS), Integer.parseInt(element.getAttribute(STEP)));
		if (XY_BY_MATRIX.equals(tag))
			return new NumericXYDataByMatrix(getText(element, NAME), getNap(element, X), getNap(element, Y), axisFromXML(element));
		if (XY_BY_STEP.equals(tag)) {
			NumericStepInterval step = null;
			Element stepElement = XMLParser.getFirstChildWithTag(element, NUMERIC_STEP);
			if (stepElement != null)
				step = new NumericStepInterval(Double.parseDouble(stepElement.getAttribute(START)),
						Double.parseDouble(stepElement.getAttribute(STEP)));
			return new NumericXYDataByStep(getText(element, NAME), step, getNap(element, Y), axisFromXML(element));
		}
		if (TIME_BY_MATRIX.equals(tag))
			return new TimeDataByMatrix(getText(element, NAME), getNap(element, X), getNap(element, Y), axisFromXML(element));
		if (TIME_BY_STEP.equals(tag))
			return new TimeDataByStep(getText(element, NAME), timeStepFromXML(element), getNap(element, Y), axisFromXML(element));
		if (HIGH_LOW_BY_MATRIX.equals(tag))
			return new HighLowDataByMatrix(getText(element, NAME), getNap(element, X), getNap(element, HIGH),
					getNap(element, LOW), getNap(element, OPEN), getNap(element, CLOSE), getNap(element, VOLUME),
					highLowItemType(element));
		if (HIGH_LOW_BY_STEP.equals(tag))
			return new HighLowDataByStep(getText(element, NAME), timeStepFromXML(element), getNap(element, HIGH),
					getNap(element, LOW), getNap(element, OPEN), getNap(element, CLOSE), getNap(element, VOLUME),
					highLowItemType(element));
		if (CHART_3D.equals(tag))
			return new Chart3DData(getNap(element, VALUES), intervalFromXML(element, X_INTERVAL),
					intervalFromXML(element, Y_INTERVAL));
		throw new XMLException("The chart data element " + tag + " is not recognized");
	}

	private static HighLowChartItemType highLowItemType(Element element) {
		// An absent attribute maps to null, and an unknown name throws IllegalArgumentException.
		return element.hasAttribute(ITEM_TYPE) ? HighLowChartItemType.valueOf(element.getAttribute(ITEM_TYPE)) : null;
	}

	private static AxisData axisFromXML(Element parent) {
		Element element = XMLParser.getFirstChildWithTag(parent, AXIS);
		if (element == null)
			return null;
		// An absent axis attribute becomes null. getText keeps an empty axis name apart from a
		// missing one.
		return new AxisData(getText(element, NAME),
				element.hasAttribute(SHARED) ? AxisShared.valueOf(element.getAttribute(SHARED)) : null,
				element.hasAttribute(ITEM_TYPE) ? AxisChartItemType.valueOf(element.getAttribute(ITEM_TYPE)) : null);
	}

	private static TimeStepInterval timeStepFromXML(Element parent) {
		Element element = XMLParser.getFirstChildWithTag(parent, TIME_STEP);
		if (element == null)
			return null;
		return new TimeStepInterval(
				element.hasAttribute(FROM) ? new Timestamp(Long.parseLong(element.getAttribute(FROM))) : null,
				element.hasAttribute(UNIT) ? PeriodUnit.valueOf(element.getAttribute(UNIT)) : null,
				Integer.parseInt(element.getAttribute(QUANTITY)));
	}

	private static IntervalByStep intervalFromXML(Element parent, String tag) {
		Element element = XMLParser.getFirstChildWithTag(parent, tag);
		if (element == null)
			return null;
		// Both bounds are required, because intervalToXML always writes from and step together.
		return new IntervalByStep(Double.parseDouble(element.getAttribute(FROM)), Double.parseDouble(element.getAttribute(STEP)));
	}

	private static Element child(Document doc, Element parent, String tag) {
		// Appends the new element and returns it, so callers can fill it in one step.
		Element element = doc.createElement(tag);
		parent.appendChild(element);
		return element;
	}

	private static void setText(Element element, String attribute, String text) {
		// A null text writes nothing, which getText reads back as null.
		if (text != null)
			element.setAttribute(attribute, text);
	}

	private static String getText(Element element, String attribute) {
		// hasAttribute keeps an absent attribute apart from an empty one, so null comes back as
		// null and "" as "".
		return element.hasAttribute(attribute) ? element.getAttribute(attribute) : null;
	}

	private static void setNap(Element element, String attribute, NameAndPackage nap) {
		// A null name writes nothing, and getNap reads it back as null.
		if (nap != null)
			element.setAttribute(attribute, nap.toString());
	}

	private static NameAndPackage getNap(Element element, String attribute) {
		return element.hasAttribute(attribute) ? NameAndPackage.fromText(element.getAttribute(attribute)) : null;
	}

	/**
	 * Written as 8 hex digits, alpha first.
	 */
	private static void setColor(Element element, String attribute, Color color) {
		if (color != null)
			element.setAttribute(attribute, String.format("%08x", color.getRGB()));
	}

	private static Color getColor(Element element, String attribute) {
		if (!element.hasAttribute(attribute))
			return null;
		// Integer.parseInt would reject "ffff0000" as above the int range. Parsing it as a long
		// gives 4294901760, and the cast to int gives back -65536, the same bits. The true
		// argument tells Color to use the alpha byte.
		return new Color((int) Long.parseLong(element.getAttribute(attribute), 16), true);
	}
}
