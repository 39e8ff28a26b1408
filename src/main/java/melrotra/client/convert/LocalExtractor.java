/*
 * Turns views back into the model objects they wrap by testing each view's concrete class.
 * RemoteChart, RemoteFunctionHandler, RemotePresentation, SafeMatrix and RemoteTimer give up the
 * object they hold, and a Template is returned as it is. extractProjectItem first picks the kind
 * by view interface, then calls the matching typed extractor. Every failure is an ExtractException
 * made by notLocal.
 */
package melrotra.client.convert;

import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.Presentation;
import melrotra.item.ProjectItem;
import melrotra.item.Template;
import melrotra.item.Timer;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.safe.SafeMatrix;
import melrotra.remote.obj.RemoteChart;
import melrotra.remote.obj.RemoteFunctionHandler;
import melrotra.remote.obj.RemoteTimer;
import melrotra.remote.obj.convert.ExtractException;
import melrotra.remote.obj.convert.IFromRemoteExtractor;
import melrotra.remote.obj.presentation.RemotePresentation;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Extracts views built in this process: each view holds the project's (or machine's) own object,
 * which is handed back as it is. Any other view, or null, is an ExtractException.
 */
public class LocalExtractor implements IFromRemoteExtractor {

	@Override
	public Chart extractChart(IRChart chart) throws ExtractException {
		if (chart instanceof RemoteChart) {
			return ((RemoteChart) chart).getChart();
		}
		throw notLocal(chart);
	}

	@Override
	public FunctionHandler extractFunction(IRFunctionHandler function) throws ExtractException {
		if (function instanceof RemoteFunctionHandler) {
			return ((RemoteFunctionHandler) function).getFunctionHandler();
		}
		throw notLocal(function);
	}

	@Override
	public Presentation extractPresentation(IRPresentation presentation) throws ExtractException {
		if (presentation instanceof RemotePresentation) {
			return ((RemotePresentation) presentation).getPresentation();
		}
		throw notLocal(presentation);
	}

	@Override
	public Matrix extractMatrix(IRMatrix matrix) throws ExtractException {
		// Matrix views are SafeMatrix wrappers rather than a Remote class, so this test differs
		// from the other kinds.
		if (matrix instanceof SafeMatrix) {
			return ((SafeMatrix) matrix).getMatrix();
		}
		throw notLocal(matrix);
	}

	@Override
	public Timer extractTimer(IRTimer timer) throws ExtractException {
		if (timer instanceof RemoteTimer) {
			return ((RemoteTimer) timer).getTimer();
		}
		throw notLocal(timer);
	}

	@Override
	public Template extractTemplate(IRTemplate template) throws ExtractException {
		// LocalMachine.getTemplate hands out the Template itself as the view, so a cast is all
		// that is needed.
		if (template instanceof Template) {
			return (Template) template;
		}
		throw notLocal(template);
	}

	@Override
	public ProjectItem extractProjectItem(IRProjectItem item) throws ExtractException {
		// The interfaces are tested in this order, so a view implementing several goes to the
		// first match. A view that passes the interface test but is of another class still fails
		// inside the typed extractor. A null item matches nothing and reaches notLocal.
		if (item instanceof IRMatrix) {
			return extractMatrix((IRMatrix) item);
		} else if (item instanceof IRFunctionHandler) {
			return extractFunction((IRFunctionHandler) item);
		} else if (item instanceof IRPresentation) {
			return extractPresentation((IRPresentation) item);
		} else if (item instanceof IRChart) {
			return extractChart((IRChart) item);
		} else if (item instanceof IRTimer) {
			return extractTimer((IRTimer) item);
		}
		throw notLocal(item);
	}

	/**
	 * The exception is returned rather than thrown, so callers write "throw notLocal(...)" and the
	 * compiler sees that the method ends there. A null view reads as "null" in the message.
	 */
	private static ExtractException notLocal(Object view) {
		return new ExtractException("The view " + view + " was not built in this process");
	}
}
