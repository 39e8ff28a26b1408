package melrotra.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.IChartData;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.matrix.IMatrixRead;
import melrotra.item.matrix.Matrix;
import melrotra.item.presentation.PresentationException;
import melrotra.item.presentation.object.IPresentedObjectData;
import melrotra.item.presentation.object.PresentedMatrixData;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.item.type.PresentedType;

/**
 * @class InfoGatherer
 * @brief Class used to gather requested informations on item, using project items
 *
 * This class provides methods to gather some informations on items of a project :
 * <ul>
 * <li>get Chart or presentation using specific matrix</li>
 * 	<li>get Function using specific matrices as input or output</li>
 * <li>get Timer triggering the specific functions</li>
 * </ul>
 *
 */
public class InfoGatherer {
	/** The project. */
	private Project project;

	/**
	 * Instantiates a new info gatherer.
	 *
	 * @param project the project
	 */
	public InfoGatherer(Project project) {
		this.project = project;
	}

	/**
	 * Gather timers using functions.
	 *
	 * @param functions the functions
	 * @return the timer[]
	 * @throws InfoGathererException the info gatherer exception
	 */
	public Timer[] gatherTimersUsingFunction(FunctionHandler[] functions) throws InfoGathererException {
		Map<NameAndPackage, Timer> toReturn = new TreeMap<NameAndPackage, Timer>();
		try {
			for (Item item : this.project.getItems(ItemType.TIMER)) {
				Timer timer = (Timer) item;
				for (FunctionHandler toCompareTo : timer.getScheduled()) {
					for (FunctionHandler function : functions) {
						// Timers and functions are matched by reference, not by equals, so only
						// the very handler objects passed in are found; an equal copy loaded
						// separately would not match.
						if (toCompareTo == function) {
							// Keying by name and package means a timer scheduling several of the
							// given functions, or one function twice, appears only once in the
							// result.
							toReturn.put(timer.getNamePackage(), timer);
						}
					}
				}
			}
			// The TreeMap makes the returned timers sorted by name and package; an empty project
			// or empty input gives an empty array, never null.
			return toReturn.values().toArray(new Timer[toReturn.size()]);
		} catch (ProjectException e) {
			throw new InfoGathererException("Gather the timers using the functions got", e);
		}
	}

	/**
	 * Gather functions using matrices as input.
	 *
	 * @param matrices the matrices
	 * @return the function handler[]
	 * @throws InfoGathererException the info gatherer exception
	 */
	public FunctionHandler[] gatherFunctionsUsingMatrixAsInput(Matrix[] matrices) throws InfoGathererException {
		Map<NameAndPackage, FunctionHandler> toReturn = new TreeMap<NameAndPackage, FunctionHandler>();
		Item[] functions;
		try {
			// The lookup is done before the loop so that only the project access is wrapped; the
			// loop itself throws nothing checked.
			functions = this.project.getItems(ItemType.FUNCTION);
		} catch (ProjectException e) {
			throw new InfoGathererException("Gathering the functions using the matrices as input got", e);
		}
		for (Item item : functions) {
			FunctionHandler fun = (FunctionHandler) item;
			for (Matrix matrixIn : fun.getMatricesIn()) {
				for (Matrix matrix : matrices) {
					// Matrices are compared by reference, as for timers, so callers must pass the
					// matrix objects held by the project.
					if (matrixIn == matrix) {
						toReturn.put(fun.getNamePackage(), fun);
					}
				}
			}
		}
		return toReturn.values().toArray(new FunctionHandler[toReturn.size()]);
	}

	/**
	 * Gather functions using matrix as output.
	 *
	 * @param matrices the matrices
	 * @return the function handler[]
	 * @throws InfoGathererException the info gatherer exception
	 */
	public FunctionHandler[] gatherFunctionsUsingMatrixAsOutput(Matrix[] matrices) throws InfoGathererException {
		Map<NameAndPackage, FunctionHandler> toReturn = new TreeMap<NameAndPackage, FunctionHandler>();
		try {
			Item[] functions = this.project.getItems(ItemType.FUNCTION);
			for (Item item : functions) {
				FunctionHandler fun = (FunctionHandler) item;
				for (Matrix matrixOut : fun.getMatricesOut()) {
					for (Matrix matrix : matrices) {
						// Same identity comparison as for inputs; a function writing to several of
						// the given matrices is still returned once.
						if (matrixOut == matrix) {
							toReturn.put(fun.getNamePackage(), fun);
						}
					}
				}
			}
			return toReturn.values().toArray(new FunctionHandler[toReturn.size()]);
		} catch (ProjectException e) {
			throw new InfoGathererException("Gathering the functions using the matrices as output got ", e);
		}
	}

	/**
	 * Gather charts using matrix.
	 *
	 * @param matrices the matrices
	 * @return the chart[]
	 * @throws InfoGathererException the info gatherer exception
	 */
	public Chart[] gatherChartsUsingMatrix(Matrix[] matrices) throws InfoGathererException {
		Map<NameAndPackage, Chart> toReturn = new TreeMap<NameAndPackage, Chart>();
		try {
			for (Item item : this.project.getItems(ItemType.CHART)) {
				Chart chart = (Chart) item;
				for (IChartData data : chart.getData()) {
					// Each data series of the chart is checked; any match stores the chart under
					// its own name, so repeated matches do not duplicate it.
					gatherChartsUsingMatrixWithData(matrices, toReturn, chart, data);
				}
				// Category charts hold extra data outside getData(), which would be missed without
				// this second check.
				if (chart instanceof CategoryChart) {
					gatherChartsUsingMatrixWithData(matrices, toReturn, chart,
							((CategoryChart) chart).getCategoryData());
				}
			}
		} catch (ChartException e) {
			// Both failures are wrapped the same way so callers only handle InfoGathererException.
			throw new InfoGathererException("Getting the charts in the project got", e);
		} catch (ProjectException e) {
			throw new InfoGathererException("Getting the charts in the project got", e);
		}
		return toReturn.values().toArray(new Chart[toReturn.size()]);
	}

	/**
	 * Gather charts using matrix with data.
	 *
	 * @param matrices the matrices
	 * @param toReturn the to return
	 * @param chart the chart
	 * @param data the data
	 */
	private void gatherChartsUsingMatrixWithData(Matrix[] matrices, Map<NameAndPackage, Chart> toReturn, Chart chart,
			IChartData data) {
		// Unlike functions, chart data refers to matrices by name and package, so here equals is
		// used instead of identity; null arrays and null entries are skipped.
		NameAndPackage[] matricesNamePackage = data.getMatrices();
		if (matricesNamePackage != null) {
			for (NameAndPackage matrixPackage : matricesNamePackage) {
				if (matrixPackage != null) {
					for (Matrix matrix : matrices) {
						if (matrixPackage.equals(matrix.getNamePackage())) {
							toReturn.put(chart.getNamePackage(), chart);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds the presentation if presented is matrix.
	 *
	 * @param matrices the matrices
	 * @param toReturn the to return
	 * @param presentation the presentation
	 * @param id the id of the presented object
	 * @throws PresentationException the presentation exception
	 */
	private void addPresentationIfPresentedIsMatrix(Matrix[] matrices,
			Map<NameAndPackage, Presentation> toReturn, Presentation presentation,
			String id) throws PresentationException {
		// Only objects of matrix type are inspected; other presented types are ignored.
		IPresentedObjectData data = presentation.getObject(id);
		if (data.getType() == PresentedType.MATRIX) {
			PresentedMatrixData matrixData = (PresentedMatrixData) data;
			for (Matrix matrix : matrices) {
				NameAndPackage matrixNap = matrix.getNamePackage();
				// Presentations are matched by name and package of the presented matrix, not by
				// matrix identity.
				if (matrixData.getMatrixData().getNamePackage().equals(matrixNap)) {
					toReturn.put(presentation.getNamePackage(), presentation);
				}
			}
		}
	}

	/**
	 * Gather presentations using matrix.
	 *
	 * @param matrices the matrices
	 * @return the presentation[]
	 * @throws InfoGathererException the info gatherer exception
	 */
	public Presentation[] gatherPresentationsUsingMatrix(Matrix[] matrices) throws InfoGathererException {
		Map<NameAndPackage, Presentation> toReturn = new TreeMap<NameAndPackage, Presentation>();
		try {
			for (Item item : this.project.getItems(ItemType.PRESENTATION)) {
				Presentation presentation = (Presentation) item;
				// The presentation whose name and package equals NameAndPackage.zero is never
				// reported.
				if (!presentation.getNamePackage().equals(NameAndPackage.zero)) {
					// Each root is checked itself and then every descendant, so matrices nested at
					// any depth in the tree are found.
					for (String root : presentation.getRoots()) {
						addPresentationIfPresentedIsMatrix(matrices, toReturn, presentation, root);
						List<String> descendants = presentation.getDescendantsOf(root);
						// A root without descendants may give null instead of an empty list.
						if (descendants != null) {
							for (String descendant : descendants) {
								addPresentationIfPresentedIsMatrix(matrices, toReturn, presentation,
										descendant);
							}
						}
					}
				}
			}
		} catch (PresentationException e) {
			throw new InfoGathererException("Getting the presentations in the project got", e);
		} catch (ProjectException e) {
			throw new InfoGathererException("Getting the presentations in the project got", e);
		}
		return toReturn.values().toArray(new Presentation[toReturn.size()]);
	}

	/**
	 * Gather matrices used by chart.
	 *
	 * @param chart the chart
	 * @return the matrix[]
	 * @throws InfoGathererException the info gatherer exception
	 */
	public Matrix[] gatherMatricesUsedByChart(Chart chart) throws InfoGathererException {
		try {
			Map<NameAndPackage, IMatrixRead> mapMatrix = new TreeMap<NameAndPackage, IMatrixRead>();
			// Category data is added before the series data; the TreeMap removes matrices shared
			// between them.
			if (chart instanceof CategoryChart) {
				addMatricesToMap(mapMatrix, ((CategoryChart) chart).getCategoryData().getMatrices());
			}
			for (IChartData data : chart.getData()) {
				addMatricesToMap(mapMatrix, data.getMatrices());
			}
			// Values are stored as IMatrixRead but copied into a Matrix array, so every value
			// returned by getMatrix must be a Matrix or toArray throws ArrayStoreException.
			return mapMatrix.values().toArray(new Matrix[mapMatrix.size()]);
		} catch (ChartException e) {
			throw new InfoGathererException("Getting the matrices used by the chart "
					+ chart.getNamePackage() + " got", e);
		}
	}

	/**
	 * Adds the matrices to the map.
	 *
	 * @param mapMatrix the matrices found, by name and package
	 * @param matricesNamePackage the matrices name package
	 * @throws InfoGathererException the info gatherer exception
	 */
	private void addMatricesToMap(Map<NameAndPackage, IMatrixRead> mapMatrix,
			NameAndPackage[] matricesNamePackage) throws InfoGathererException {
		if (matricesNamePackage != null) {
			for (NameAndPackage m : matricesNamePackage) {
				try {
					// Any unresolvable name stops the whole gathering instead of skipping the
					// entry; the key used is the one of the matrix returned, not the name asked
					// for.
					IMatrixRead matrix = this.project.getMatrix(m);
					mapMatrix.put(matrix.getNamePackage(), matrix);
				} catch (ProjectException e) {
					throw new InfoGathererException("Getting the matrix " + m + " got", e);
				}
			}
		}
	}

	/**
	 * Adds the if presented is matrix.
	 *
	 * @param data the data
	 * @param toReturn the to return
	 * @throws InfoGathererException the info gatherer exception
	 */
	private void addIfPresentedIsMatrix(IPresentedObjectData data,
			Map<NameAndPackage, Matrix> toReturn) throws InfoGathererException {
		// Presented objects that are not matrix data are silently ignored.
		if (data instanceof PresentedMatrixData) {
			NameAndPackage matrixPack = ((PresentedMatrixData) data)
					.getMatrixData().getNamePackage();
			try {
				Matrix matrix = this.project.getMatrix(matrixPack);
				toReturn.put(matrix.getNamePackage(), matrix);
			} catch (ProjectException e) {
				throw new InfoGathererException("Getting the matrix " + matrixPack
						+ " in the presentation got", e);
			}
		}
	}

	/**
	 * Gather matrices used by presentation.
	 *
	 * @param presentation the presentation
	 * @return the matrix[]
	 * @throws InfoGathererException the info gatherer exception
	 */
	public Matrix[] gatherMatricesUsedByPresentation(Presentation presentation)
			throws InfoGathererException {
		Map<NameAndPackage, Matrix> toReturn = new TreeMap<NameAndPackage, Matrix>();
		// The first failing object stops the whole call, and the message names the root being
		// handled, even when a descendant failed.
		for (String root : presentation.getRoots()) {
			try {
				addIfPresentedIsMatrix(presentation.getObject(root), toReturn);
				List<String> descendants = presentation.getDescendantsOf(root);
				if (descendants != null) {
					for (String descendant : descendants) {
						addIfPresentedIsMatrix(presentation.getObject(descendant), toReturn);
					}
				}
			} catch (PresentationException e) {
				throw new InfoGathererException("Adding the matrix presented " + root + " got", e);
			}
		}
		return toReturn.values().toArray(new Matrix[toReturn.size()]);
	}

	/**
	 * Gets the matrices dependencies.
	 *
	 * @param matrices the matrices
	 * @return the matrices dependencies
	 * @throws InfoGathererException the info gatherer exception
	 */
	public ProjectItem[] getMatricesDependencies(Matrix[] matrices) throws InfoGathererException {
		// A plain list is used here, so a function using the matrices both as input and output
		// appears twice in the result.
		List<ProjectItem> toReturn = new ArrayList<ProjectItem>();
		// Order of the result is input functions, output functions, charts, then presentations;
		// any failure aborts the whole call.
		toReturn.addAll(Arrays.asList(gatherFunctionsUsingMatrixAsInput(matrices)));
		toReturn.addAll(Arrays.asList(gatherFunctionsUsingMatrixAsOutput(matrices)));
		toReturn.addAll(Arrays.asList(gatherChartsUsingMatrix(matrices)));
		toReturn.addAll(Arrays.asList(gatherPresentationsUsingMatrix(matrices)));
		return toReturn.toArray(new ProjectItem[toReturn.size()]);
	}
}
