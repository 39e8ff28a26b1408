/*
 * Keeps a project's charts in a map keyed by name-and-package and keeps that map, the saved chart
 * files and project listeners in step. Adding or updating a chart first validates the ChartBuild:
 * the name must be free (add) or the chart must exist with the same type (update), every matrix
 * its data parts reference must exist in the matrices repository, and every part must be
 * compatible with the chart type. buildChart then hands each part to a setter for the chart's
 * concrete type. After that the chart is put in the map or an UPDATE event is sent, and the chart
 * is saved as XML through the saver. Delete, rename and move change the map first and the stored
 * file second, and loading fills the map through a callback that parses each stored XML.
 */
package melrotra.item.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import melrotra.file.FileWriteException;
import melrotra.file.IItemsSaver;
import melrotra.file.IProjectLoader;
import melrotra.file.xml.chart.ChartXML;
import melrotra.item.Chart;
import melrotra.item.IItemAdder;
import melrotra.item.ILoadReport;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.BackgroundBuildPart;
import melrotra.item.build.chart.CategoryDataBuildPart;
import melrotra.item.build.chart.Chart3DDataBuildPart;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.HighLowChartBuildPart;
import melrotra.item.build.chart.HighLowDataBuildPart;
import melrotra.item.build.chart.IChartBuildPart;
import melrotra.item.build.chart.IChartDataBuildPart;
import melrotra.item.build.chart.Label3DBuildPart;
import melrotra.item.build.chart.Lego3DChartBuildPart;
import melrotra.item.build.chart.LogZScalingBuildPart;
import melrotra.item.build.chart.PieDataBuildPart;
import melrotra.item.build.chart.PieParamsBuildPart;
import melrotra.item.build.chart.SeriesColorsBuildPart;
import melrotra.item.build.chart.SimpleDataBuildPart;
import melrotra.item.build.chart.TimeDataBuildPart;
import melrotra.item.build.chart.TitlesBuildPart;
import melrotra.item.build.chart.VerticalBuildPart;
import melrotra.item.build.chart.XYDataBuildPart;
import melrotra.item.chart.Chart3D;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.IChartData;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.Lego3DChart;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.chart.specific.Surface3DChart;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.events.project.ProjectNotifier;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;
import melrotra.util.XMLException;

public class ChartsRepository implements IRepository {

	/**
	 * No comparator is given, so NameAndPackage keys are ordered by their own compareTo, and
	 * getItems iterates in that order.
	 */
	private Map<NameAndPackage, Chart> mapChart = new TreeMap<NameAndPackage, Chart>();
	private ProjectNotifier notifier;
	private IItemsSaver saver;
	private IProjectLoader loader;
	/**
	 * Project location passed to every loader and saver call.
	 */
	private String rootDir;
	/**
	 * Used only to make exception messages clearer.
	 */
	private String projectName;
	private InternalItemFactory factory;
	/**
	 * Gives access to the matrices repository, which checkThatMatricesInDataExist queries.
	 */
	private ProjectRepositories repositories;
	
	public ChartsRepository(ProjectNotifier notifier, IProjectLoader loader, IItemsSaver saver,
			String rootDir, String projectName, InternalItemFactory factory, ProjectRepositories repositories) {
		super();
		this.notifier = notifier;
		this.loader = loader;
		this.saver = saver;
		this.rootDir = rootDir;
		this.projectName = projectName;
		this.factory = factory;
		this.repositories = repositories;
	}
	
	/**
	 * The duplicate-name check runs before the data checks, so a taken name is reported as such
	 * even when the build's matrices are also missing.
	 */
	private void checkAddChart(ChartBuild build) throws ProjectCheckException, ProjectException {
		NameAndPackage namePackage = build.getNamePackage();
		if (mapChart.containsKey(namePackage)) {
			throw new ProjectCheckException("The project already contains a chart called " + namePackage);
		}
		
		checkChartBuildDataParts(build);
		checkBuildPartsAgainstChartType(build);
		
	}

	/**
	 * A part whose compatible chart types do not include the build's type fails the whole build
	 * before anything is created. This catches mismatches earlier than the "does not accept"
	 * errors in the per-type setters.
	 */
	private void checkBuildPartsAgainstChartType(ChartBuild build)
			throws ProjectException {
		ChartType chartType = build.getChartType();
		for (IChartBuildPart part : build.getParts()) {
			if (!part.getCompatibleChartTypes().contains(chartType)) {
				throw new ProjectException("The part " + part.getClass() + " is not compatible with the chart " + build);
			}
		}
	}

	/**
	 * Only parts that implement IChartDataBuildPart are inspected, and other parts pass through.
	 * Array-valued parts (simple, high-low, time, XY) have each element checked. A data part of an
	 * unlisted class throws ProjectException rather than ProjectCheckException.
	 */
	private void checkChartBuildDataParts(ChartBuild build)
			throws ProjectCheckException, ProjectException {
		NameAndPackage namePackage = build.getNamePackage();
		for (IChartBuildPart part : build.getParts()) {
			if (part instanceof IChartDataBuildPart) {
				if (part instanceof SimpleDataBuildPart) {
					SimpleData[] data = ((SimpleDataBuildPart)part).getData();
					for (IChartData chartData : data) {
						checkThatMatricesInDataExist(namePackage, chartData);
					}
				} else if (part instanceof CategoryDataBuildPart) {
					IChartData categData = ((CategoryDataBuildPart)part).getCategoryData();
					checkThatMatricesInDataExist(namePackage, categData);
				} else if (part instanceof HighLowDataBuildPart) {
					HighLowDataAbstract[] highlowData = ((HighLowDataBuildPart)part).getHighLowData();
					for (IChartData chartData : highlowData) {
						checkThatMatricesInDataExist(namePackage, chartData);
					}
				} else if (part instanceof Chart3DDataBuildPart) {
					IChartData chart3dData = ((Chart3DDataBuildPart)part).getChart3DData();
					checkThatMatricesInDataExist(namePackage, chart3dData);
				} else if (part instanceof PieDataBuildPart) {
					IChartData pieData = ((PieDataBuildPart)part).getData();
					checkThatMatricesInDataExist(namePackage, pieData);
				} else if (part instanceof TimeDataBuildPart) {
					ITimeData[] timesData = ((TimeDataBuildPart)part).getData();
					for (IChartData chartData : timesData) {
						checkThatMatricesInDataExist(namePackage, chartData);
					}
				} else if (part instanceof XYDataBuildPart) {
					IXYData[] xyData = ((XYDataBuildPart)part).getData();
					for (IChartData chartData : xyData) {
						checkThatMatricesInDataExist(namePackage, chartData);
					}
				}  else {
					throw new ProjectException("The chart data build part " + part.getClass() + " has not been recognized");
				}
			}
		}
	}

	/**
	 * A null matrices array means the data references no matrices, and null entries inside the
	 * array are skipped. The first reference that the matrices repository cannot resolve aborts
	 * the check with that matrix named.
	 */
	private void checkThatMatricesInDataExist(NameAndPackage nap, IChartData data) throws ProjectCheckException {
		MatricesRepository matricesRepository = repositories.getMatricesRepository();
		NameAndPackage[] matrices = data.getMatrices();
		if (matrices != null) {
			for (NameAndPackage matrixNap : matrices) {
				if (matrixNap != null && matricesRepository.getMatrixInternal(matrixNap) == null) {
					throw new ProjectCheckException("The project does not contain the matrix " + matrixNap + " needed to add the chart " + nap);
				}
			}
		}
	}

	/**
	 * Steps run in this order: validate, create an empty chart of the build's type, apply the
	 * parts, insert and send ADD, then write the XML. So the chart is only saved once it is
	 * already in the map and listeners have been told.
	 */
	public Chart addChart(ChartBuild build) throws ProjectException, ProjectCheckException {
		checkAddChart(build);
		Chart chart = factory.newChart(build.getNamePackage(), build.getChartType());
		buildChart(chart, build);
		addChartInternal(chart);
		saveChart(chart);
		return chart;
	}

	/**
	 * Each branch casts the chart to the subclass matching the build's type. For a new chart this
	 * relies on the factory producing that subclass. For an update it relies on checkUpdateChart
	 * having matched the stored type. Parts are applied in the order the build lists them, and the
	 * first rejected part stops the loop.
	 */
	private void buildChart(Chart chart, ChartBuild build)
			throws ProjectException {
		ChartType chartType = build.getChartType();
		switch (chartType) {
		case PIE:
			for (IChartBuildPart part : build.getParts()) {
				setPieChartPart(part, (PieChart)chart);
			}
			break;
		case CATEGORY:
			for (IChartBuildPart part : build.getParts()) {
				setCategoryChartPart(part, (CategoryChart)chart);
			}
			break;
		case XY:
			for (IChartBuildPart part : build.getParts()) {
				setChartXYPart(part, (ChartXY)chart);
			}
			break;
		case TIME:
			for (IChartBuildPart part : build.getParts()) {
				setTimeChartPart(part, (ChartTime)chart);
			}
			break;
		case HIGHLOW:
			for (IChartBuildPart part : build.getParts()) {
				setHighLowChartPart(part, (HighLowChart)chart);
			}
			break;
		case LEGO3D:
			for (IChartBuildPart part : build.getParts()) {
				setLego3DChartPart(part, (Lego3DChart)chart);
			}
			break;
		case SURFACE3D:
			for (IChartBuildPart part : build.getParts()) {
				setSurface3DChartPart(part, (Surface3DChart)chart);
			}
			break;
		default:
			throw new ProjectException("Not possible to build chart of type " + chartType + ". Type not recognized");
		}
	}

	/**
	 * Axis-chart parts (colors, titles, vertical, background) are tried first through the shared
	 * helper. Only XY data is accepted beyond those.
	 */
	private void setChartXYPart(IChartBuildPart part, ChartXY chart) throws ProjectException {
		// chart part
		if (setChartWithAxesPart(part, chart)) {
			return;
		}
		
		else if (part instanceof XYDataBuildPart) {
			try {
				// Data
				chart.setData(((XYDataBuildPart)part).getData());
			} catch (ChartException e) {
				throw new ProjectException("Building the xy chart with the xy data got", e);
			}
		} else {
			throw new ProjectException("The xy chart does not accept " + part.getClass() + " parts");
		}
	}

	/**
	 * Returns true when the part was one of the four common axis-chart parts and has been applied.
	 * On false, the calling setter goes on to its own type-specific cases.
	 */
	private boolean setChartWithAxesPart(IChartBuildPart part, ChartWithAxes chart) {
		if (part instanceof SeriesColorsBuildPart) {
			// Color series
			chart.setSeriesColorsParams(((SeriesColorsBuildPart)part).getParams());
		}
		
		else if (part instanceof TitlesBuildPart) {
			// Titles
			chart.setTitles(((TitlesBuildPart)part).getTitles());
		}
		
		else if (part instanceof VerticalBuildPart) {
			// Vertical orientation
			chart.setVertical(((VerticalBuildPart)part).isVertical());
		}
		
		else if (part instanceof BackgroundBuildPart) {
			// Background
			chart.setBackground(((BackgroundBuildPart)part).getBackground());
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Same shape as the XY setter: common axis parts first, then time data, and anything else is
	 * rejected.
	 */
	private void setTimeChartPart(IChartBuildPart part, ChartTime chart) throws ProjectException {
		// chart part
		if (setChartWithAxesPart(part, chart)) {
			return;
		}
		
		else if (part instanceof TimeDataBuildPart) {
			try {
				// Data
				chart.setData(((TimeDataBuildPart)part).getData());
			} catch (ChartException e) {
				throw new ProjectException("Building the time chart with the time data got", e);
			}
		} else {
			throw new ProjectException("The time chart does not accept " + part.getClass() + " parts");
		}
	}

	/**
	 * Shared by the surface and lego setters. Returns true after applying labels or the log-Z
	 * flag, and false to let the caller handle the part.
	 */
	private boolean set3DChartPart(IChartBuildPart part, Chart3D chart) {
		if (part instanceof Label3DBuildPart) {
			// Labels
			chart.setLabels(((Label3DBuildPart)part).getLabels());
		}
		
		else if (part instanceof LogZScalingBuildPart) {
			// Log Z scaling
			chart.setLogZScaling(((LogZScalingBuildPart)part).isLogZScaling());
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Beyond the two shared 3D parts, a surface chart accepts only 3D data, and it has no params
	 * part unlike the lego chart.
	 */
	private void setSurface3DChartPart(IChartBuildPart part, Surface3DChart chart) throws ProjectException {
		// 3D chart part
		if (set3DChartPart(part, chart)) {
			return;
		} 
		
		else if (part instanceof Chart3DDataBuildPart) {
			try {
				// Data
				chart.setData(((Chart3DDataBuildPart)part).getChart3DData());
			} catch (ChartException e) {
				throw new ProjectException("Building the surface 3D chart with the chart 3D data got", e);
			}
		} 
		
		else {
			throw new ProjectException("The surface 3D chart does not accept " + part.getClass() + " parts");
		}
	}

	/**
	 * The pie chart does not use the axis-chart helper, so background is its only common part.
	 * Titles, colors and vertical parts fall through to the rejection branch.
	 */
	private void setPieChartPart(IChartBuildPart part, PieChart chart) throws ProjectException {
		if (part instanceof BackgroundBuildPart) {
			// Background
			chart.setBackground(((BackgroundBuildPart)part).getBackground());
		} else if (part instanceof PieParamsBuildPart) {
			// Initial params
			chart.setParams(((PieParamsBuildPart)part).getParams());
		} else if (part instanceof PieDataBuildPart) {
			try {
				// Data
				chart.setData(((PieDataBuildPart)part).getData());
			} catch (ChartException e) {
				throw new ProjectException("Building the pie chart with the pie data got", e);
			}
		} else {
			throw new ProjectException("The pie chart does not accept " + part.getClass() + " parts");
		}
	}

	/**
	 * Lego charts accept the shared 3D parts, their own params part and 3D data.
	 */
	private void setLego3DChartPart(IChartBuildPart part, Lego3DChart chart) throws ProjectException {
		// 3D chart part
		if (set3DChartPart(part, chart)) {
			return;
		} 
		
		else if (part instanceof Lego3DChartBuildPart) {
			// Initial params
			chart.setParams(((Lego3DChartBuildPart)part).getParams());
		} else if (part instanceof Chart3DDataBuildPart) {
			try {
				// Data
				chart.setData(((Chart3DDataBuildPart)part).getChart3DData());
			} catch (ChartException e) {
				throw new ProjectException("Building the lego 3D chart with the chart 3D data got", e);
			}
		} else {
			throw new ProjectException("The lego 3D chart does not accept " + part.getClass() + " parts");
		}
	}

	/**
	 * After the axis-chart helper, high-low charts also accept their params part and an array of
	 * high-low data.
	 */
	private void setHighLowChartPart(IChartBuildPart part, HighLowChart chart) throws ProjectException {
		// ChartWith axes part
		if (setChartWithAxesPart(part, chart)) {
			return;
		} 
		
		else if (part instanceof TitlesBuildPart) {
			// Titles
			chart.setTitles(((TitlesBuildPart)part).getTitles());
		} else if (part instanceof HighLowChartBuildPart) {
			// Initial params
			chart.setParams(((HighLowChartBuildPart)part).getParams());
		} else if (part instanceof HighLowDataBuildPart) {
			try {
				// Data
				chart.setData(((HighLowDataBuildPart)part).getHighLowData());
			} catch (ChartException e) {
				throw new ProjectException("Building the high low chart with the high low data got", e);
			}
		} else {
			throw new ProjectException("The high low chart does not accept " + part.getClass() + " parts");
		}
	}

	/**
	 * Category charts take both simple series data and category data, each through its own setter
	 * and each wrapping ChartException.
	 */
	private void setCategoryChartPart(IChartBuildPart part, CategoryChart chart) throws ProjectException {
		// Chart with axes part
		if (setChartWithAxesPart(part, chart)) {
			return;
		} 
		
		else if (part instanceof TitlesBuildPart) {
			// Titles
			chart.setTitles(((TitlesBuildPart)part).getTitles());
		} else if (part instanceof SimpleDataBuildPart) {
			try {
				// Simple Data
				chart.setData(((SimpleDataBuildPart)part).getData());
			} catch (ChartException e) {
				throw new ProjectException("Building the category chart with the simple data got", e);
			}
		} else if (part instanceof CategoryDataBuildPart) {
			try {
				// Category Data
				chart.setCategoryData(((CategoryDataBuildPart)part).getCategoryData());
			} catch (ChartException e) {
				throw new ProjectException("Building the category chart with the category data got", e);
			}
		} else {
			throw new ProjectException("The category chart does not accept " + part.getClass() + " parts");
		}
	}

	/**
	 * The chart is in the map before the ADD event goes out, so a listener reacting to the event
	 * can already fetch it through getChart.
	 */
	private void addChartInternal(Chart chart) throws ProjectException {
		Project.addToMap(chart, mapChart, true);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.ADD, chart.getNamePackage(), ItemType.CHART, null));
	}

	/**
	 * Used only by deleteChart to turn a missing name into a check failure before anything is
	 * changed.
	 */
	private void checkDeleteChart(NameAndPackage nap)
			throws ProjectCheckException {
		if (mapChart.get(nap) == null) {
			throw new ProjectCheckException("The chart " + nap + " does not exist, therefore it cannot be deleted");
		}
	}

	/**
	 * The in-memory removal happens before the file removal. A failure from either is wrapped in a
	 * ProjectException with the same message.
	 */
	public void deleteChart(NameAndPackage nap) throws ProjectException, ProjectCheckException {
		checkDeleteChart(nap);
		try {
			deleteChartInternal(nap);
			saver.removeItem(rootDir, ItemType.CHART, nap);
		} catch (FileWriteException e) {
			throw new ProjectException("Deleting the chart " + nap + " from the project " + projectName + " got", e);
		} catch (ChartException e) {
			throw new ProjectException("Deleting the chart " + nap + " from the project " + projectName + " got", e);
		}
	}

	/**
	 * Destroys the chart's items, so a deleted chart no longer listens on its matrices.
	 */
	private void deleteChartInternal(NameAndPackage nap) throws ChartException {
		// The removed value is non-null here because deleteChart has already checked existence.
		// The DELETE event is sent before the chart's items are removed.
		Chart chart = mapChart.remove(nap);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.DELETE, nap, ItemType.CHART, null));
		chart.removeAll();
	}

	/**
	 * Unlike getItem, a missing name is an error here rather than a null result.
	 */
	public Chart getChart(NameAndPackage nap) throws ProjectException {
		Chart chart = mapChart.get(nap);
		if (chart == null) {
			throw new ProjectException("No chart with name-package " + nap + " found in the project " + projectName);
		}
		return chart;
	}

	/**
	 * Chart files are read through the loader, which drives the adder below: itemsToAdd passes the
	 * expected count to the report, and addItem parses one XML and adds the chart.
	 */
	public void loadInProject(final ILoadReport report, final Project project) {
		loader.loadItems(rootDir, ItemType.CHART, notifier, new IItemAdder() {
			public void addItem(NameAndPackage nap, String xml) {
				// Parse and insert errors are turned into notifier messages instead of escaping
				// addItem. A bad file is therefore not counted as loaded in the report, and the
				// exception stops at this callback.
				try {
					Chart chart = ChartXML.fromXML(nap, xml, project);
					addChartInternal(chart);
					report.loaded(ItemType.CHART);
				} catch (XMLException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the chart XML file with xml " + xml + " got", e));
				} catch (ProjectException e) {
					notifier.notifyMessage(new ExceptionMessage("Project GUI", "Reading the chart XML file with xml " + xml + " got", e));
				}
			}
			public void itemsToAdd(int itemCount) {
				report.toLoad(ItemType.CHART, itemCount);
			}
		});
		
	}

	/**
	 * Unlike move, a single rename sends its RENAME event at once, carrying both the old and the
	 * new name-package.
	 */
	public void renameChart(Chart chart, NameAndPackage nap) throws ProjectException {
		NameAndPackage oldNap = renameChartInternal(chart, nap);
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.RENAME, oldNap, ItemType.CHART, nap));
	}
	
	/**
	 * The target must be free, and it must differ from the chart's current name. The old key is
	 * removed before chart.rename changes the chart's name, and the chart is re-added under the
	 * new key. Only after that is the stored file renamed.
	 */
	private NameAndPackage renameChartInternal(Chart chart, NameAndPackage nap) throws ProjectException {
		NameAndPackage oldNap = null;
		try {
			if (mapChart.containsKey(nap)) {
				throw new ProjectException("A chart with package " + nap + " already exists");
			}
			
			oldNap = chart.getNamePackage();
			if (oldNap.equals(nap)) {
				throw new ProjectException("The destination package is the same as the original for chart " + oldNap);
			}
			
			mapChart.remove(oldNap);
			chart.rename(nap);
			Project.addToMap(chart, mapChart, true);
			saver.renameItem(rootDir, ItemType.CHART, oldNap, nap);
			return oldNap;
		} catch (FileWriteException e) {
			throw new ProjectException("Renaming the chart " + oldNap + " to " + nap + " got", e);
		}
		
	}

	/**
	 * Serialises the chart and stores it under its current name-package. XML conversion and write
	 * failures are both wrapped in ProjectException.
	 */
	void saveChart(Chart chart) throws ProjectException {
		try {
			String xml = ChartXML.toXML(chart);
			NameAndPackage namePackage = chart.getNamePackage();
			saver.saveItem(rootDir, ItemType.CHART, namePackage, xml);
		} catch (XMLException e) {
			throw new ProjectException("Transforming the chart " + chart + " to XML so that it can be saved got", e);
		} catch (FileWriteException e) {
			throw new ProjectException("Saving the chart " + chart + " got", e);
		}
	}

	/**
	 * The existing chart object is rebuilt in place from the build's parts, so references held
	 * elsewhere stay valid. The structure-change notification comes last, after the UPDATE event
	 * and the save.
	 */
	public Chart updateChart(ChartBuild build) throws ProjectException, ProjectCheckException {
		checkUpdateChart(build);
		Chart chart = getChart(build.getNamePackage());
		buildChart(chart, build);
		updateChartInternal(chart);
		saveChart(chart);
		chart.notifyStructureChange();
		return chart;
	}

	/**
	 * The stored chart's type must equal the build's type because buildChart casts the chart
	 * according to the build's type. For example, a PIE build on an XY chart is refused here.
	 */
	private void checkUpdateChart(ChartBuild build) throws ProjectCheckException, ProjectException {
		NameAndPackage namePackage = build.getNamePackage();
		Chart chart = mapChart.get(namePackage);
		if (chart == null) {
			throw new ProjectCheckException("The chart " + namePackage + " to update does not exist in the project");
		}
		if (chart.getChartType() != build.getChartType()) {
			throw new ProjectCheckException("The chart " + namePackage + " to update of type " +
					chart.getChartType() + " has different type than the update " + build.getChartType());
		}
		checkChartBuildDataParts(build);
		checkBuildPartsAgainstChartType(build);
	}

	/**
	 * Only broadcasts the UPDATE event, because the chart object was already changed in place.
	 */
	void updateChartInternal(Chart chart) throws ProjectException {
		notifier.notifyProjectEvent(new ProjectEvent(OperationType.UPDATE, chart.getNamePackage(), ItemType.CHART, null));
	}

	/**
	 * This is TreeMap.values(), a live view backed by the map, so later additions and removals
	 * show through it.
	 */
	public Collection<Chart> getItems() {
		return mapChart.values();
	}

	/**
	 * Returns null when no chart has this name-package.
	 */
	public Item getItem(NameAndPackage nap) {
		return mapChart.get(nap);
	}

	/**
	 * The item must be a Chart, otherwise the cast throws ClassCastException.
	 */
	public void saveItem(Item item) throws ProjectException {
		saveChart((Chart)item);
	}
	
	/**
	 * Each chart keeps its name and gets the new package. For example, a chart "sales" in package
	 * "a" moved to "b" becomes "sales" in "b". A failed rename is collected as a message and does
	 * not stop the remaining charts.
	 */
	public void move(Chart[] charts, String packageName) {
		List<Message> messages = new ArrayList<Message>();
		List<ProjectEvent> events = new ArrayList<ProjectEvent>();
		for (Chart chart : charts) {
			NameAndPackage namePackage = chart.getNamePackage();
			NameAndPackage nap = new NameAndPackage(namePackage.getName(), packageName);
			try {
				renameChartInternal(chart, nap);
				events.add(new ProjectEvent(OperationType.RENAME, namePackage, ItemType.CHART, nap));
			} catch (ProjectException e) {
				messages.add(new ExceptionMessage("project", "Renaming the chart " + namePackage + " to " + nap + " got", e));
			}
		}
		// Successful renames are sent together in one notification, and error messages are sent
		// afterwards in a second one.
		if (events.size() > 0) {
			this.notifier.notifyProjectEvent(events.toArray(new ProjectEvent[events.size()]));
		}
		if (messages.size() > 0) {
			this.notifier.notifyMessage(messages.toArray(new Message[messages.size()]));
		}
	}
}
