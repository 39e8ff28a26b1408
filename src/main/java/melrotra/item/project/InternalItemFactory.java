/*
 * Builds the timers, charts, presentations, matrices and functions of one project, handing each
 * the project given at construction. Charts and matrices are chosen by a switch on their type
 * enum, and a value with no case throws ProjectException rather than returning null. Nothing is
 * registered, saved or announced here: MatricesRepository and FunctionsRepository add the result
 * to their maps, notify and save it afterwards.
 */
package melrotra.item.project;

import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.Template;
import melrotra.item.Timer;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.Lego3DChart;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.chart.specific.Surface3DChart;
import melrotra.item.functions.IFunction;
import melrotra.item.matrix.BooleanMatrix;
import melrotra.item.matrix.DateMatrix;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.TextMatrix;
import melrotra.item.type.ChartType;
import melrotra.item.type.MatrixType;

/**
 * Creates the items of one project, empty and not yet in any repository.
 */
public class InternalItemFactory {

	/**
	 * Passed to every item built here, so all of them belong to this one project.
	 */
	private Project project;

	public InternalItemFactory(Project project) {
		this.project = project;
	}

	public Timer newTimer(NameAndPackage namePackage) {
		return new Timer(namePackage, project);
	}

	/**
	 * The chart class must match the type exactly: ChartsRepository casts to it.
	 */
	public Chart newChart(NameAndPackage namePackage, ChartType chartType) throws ProjectException {
		// Each case maps one ChartType to its class; a value with no case reaches default and
		// throws, and a null chartType throws NullPointerException at the switch.
		switch (chartType) {
		case PIE:
			return new PieChart(namePackage, project);
		case CATEGORY:
			return new CategoryChart(namePackage, project);
		case XY:
			return new ChartXY(namePackage, project);
		case TIME:
			return new ChartTime(namePackage, project);
		case HIGHLOW:
			return new HighLowChart(namePackage, project);
		case LEGO3D:
			return new Lego3DChart(namePackage, project);
		case SURFACE3D:
			return new Surface3DChart(namePackage, project);
		default:
			throw new ProjectException("The chart type " + chartType + " of the chart " + namePackage + " has not been recognized");
		}
	}

	public InternalPresentation newPresentation(NameAndPackage namePackage) {
		return new InternalPresentation(namePackage, project);
	}

	/**
	 * ANY is not a type a matrix can have.
	 */
	public Matrix newMatrix(NameAndPackage namePackage, MatrixType type, boolean base) throws ProjectException {
		// ANY has no case, so it reaches default and throws; base is passed through unchanged, and
		// getOrAddOutputMatrix calls this with false only after checkFunction has rejected ANY
		// outputs.
		switch (type) {
		case NUMERIC:
			return new NumericMatrix(namePackage, project, base);
		case TEXT:
			return new TextMatrix(namePackage, project, base);
		case DATE:
			return new DateMatrix(namePackage, project, base);
		case BOOLEAN:
			return new BooleanMatrix(namePackage, project, base);
		default:
			throw new ProjectException("The matrix " + namePackage + " cannot be created with type " + type);
		}
	}

	public FunctionHandler newFunction(NameAndPackage namePackage, Template template, IFunction function, Matrix[] matricesIn,
			Matrix[] matricesOut, Object[] parameters) {
		// The arrays and parameters are passed as given; parameters may be null for a template
		// without parameters.
		return new FunctionHandler(namePackage, project, template, function, matricesIn, matricesOut, parameters);
	}
}
