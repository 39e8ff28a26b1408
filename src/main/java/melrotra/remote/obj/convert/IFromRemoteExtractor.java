/*
 * Implementations map each view type to its internal item and fail with ExtractException when a
 * view has no item behind it. RemoteConvert applies these methods element by element, and
 * RemoteInfoGatherer calls them before querying.
 */
package melrotra.remote.obj.convert;

import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.Presentation;
import melrotra.item.ProjectItem;
import melrotra.item.Template;
import melrotra.item.Timer;
import melrotra.item.matrix.Matrix;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Turns views back into the very objects the project or machine holds.
 */
public interface IFromRemoteExtractor {
	/**
	 * InfoGatherer compares the returned items by identity, so the object handed back must be the
	 * one held, not an equal copy.
	 */
	Chart extractChart(IRChart chart) throws ExtractException;

	FunctionHandler extractFunction(IRFunctionHandler function) throws ExtractException;

	Presentation extractPresentation(IRPresentation presentation) throws ExtractException;

	Matrix extractMatrix(IRMatrix matrix) throws ExtractException;

	Timer extractTimer(IRTimer timer) throws ExtractException;

	Template extractTemplate(IRTemplate template) throws ExtractException;

	/**
	 * Any of the five project item views.
	 */
	ProjectItem extractProjectItem(IRProjectItem item) throws ExtractException;
}
