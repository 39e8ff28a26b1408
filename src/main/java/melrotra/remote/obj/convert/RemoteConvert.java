/*
 * There are two families of static helpers. The builder conversions turn internal arrays into view
 * arrays through the matching RemoteItemBuilder method and may throw BuilderException. The
 * extractor conversions turn view arrays back through IFromRemoteExtractor and may throw
 * ExtractException. Every helper keeps length and order, so element i of the result belongs to
 * element i of the input, and an empty array gives an empty array.
 */
package melrotra.remote.obj.convert;

import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.Item;
import melrotra.item.Presentation;
import melrotra.item.ProjectItem;
import melrotra.item.Timer;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Converts arrays between internal items and their views. Each conversion is all or nothing: the
 * first failure aborts it. A null array gives a null array.
 */
public class RemoteConvert {

	/**
	 * General form: each element goes through toRemote, so the result is only known to be IRItem.
	 */
	public static IRItem[] convertItemToIRArray(Item[] items, RemoteItemBuilder builder) throws BuilderException {
		if (items == null) {
			return null;
		}
		IRItem[] result = new IRItem[items.length];
		for (int i = 0; i < items.length; i++) {
			// Elements are passed as they are, nulls included; what a null element becomes is up
			// to the builder.
			result[i] = builder.toRemote(items[i]);
		}
		return result;
	}

	public static IRProjectItem[] convertProjectItemToIRArray(ProjectItem[] items, RemoteItemBuilder builder)
			throws BuilderException {
		if (items == null) {
			return null;
		}
		IRProjectItem[] result = new IRProjectItem[items.length];
		for (int i = 0; i < items.length; i++) {
			// The cast requires toRemote to return an IRProjectItem view for every ProjectItem; a
			// view of another kind raises ClassCastException here.
			result[i] = (IRProjectItem) builder.toRemote(items[i]);
		}
		return result;
	}

	public static IRMatrix[] convertMatrixToIRArray(Matrix[] matrices, RemoteItemBuilder builder) throws BuilderException {
		if (matrices == null) {
			return null;
		}
		IRMatrix[] result = new IRMatrix[matrices.length];
		for (int i = 0; i < matrices.length; i++) {
			// For {m1, m2} the result is {toRemoteMatrix(m1), toRemoteMatrix(m2)}. If m2 fails,
			// the exception leaves and the partly filled array is dropped, though the view already
			// built for m1 is not undone here.
			result[i] = builder.toRemoteMatrix(matrices[i]);
		}
		return result;
	}

	public static IRFunctionHandler[] convertFunctionToIRArray(FunctionHandler[] functions, RemoteItemBuilder builder)
			throws BuilderException {
		if (functions == null) {
			return null;
		}
		IRFunctionHandler[] result = new IRFunctionHandler[functions.length];
		for (int i = 0; i < functions.length; i++) {
			result[i] = builder.toRemoteFunction(functions[i]);
		}
		return result;
	}

	public static IRChart[] convertChartToIRArray(Chart[] charts, RemoteItemBuilder builder) throws BuilderException {
		if (charts == null) {
			return null;
		}
		IRChart[] result = new IRChart[charts.length];
		for (int i = 0; i < charts.length; i++) {
			result[i] = builder.toRemoteChart(charts[i]);
		}
		return result;
	}

	public static IRPresentation[] convertPresentationToIRArray(Presentation[] presentations, RemoteItemBuilder builder)
			throws BuilderException {
		if (presentations == null) {
			return null;
		}
		IRPresentation[] result = new IRPresentation[presentations.length];
		for (int i = 0; i < presentations.length; i++) {
			result[i] = builder.toRemotePresentation(presentations[i]);
		}
		return result;
	}

	public static IRTimer[] convertTimerToIRArray(Timer[] timers, RemoteItemBuilder builder) throws BuilderException {
		if (timers == null) {
			return null;
		}
		IRTimer[] result = new IRTimer[timers.length];
		for (int i = 0; i < timers.length; i++) {
			result[i] = builder.toRemoteTimer(timers[i]);
		}
		return result;
	}

	/**
	 * Reverse direction: the extractor looks up each view in index order, and the first view it
	 * cannot map aborts the conversion with ExtractException.
	 */
	public static Matrix[] convertIRToMatrixArray(IRMatrix[] matrices, IFromRemoteExtractor extractor)
			throws ExtractException {
		if (matrices == null) {
			return null;
		}
		Matrix[] result = new Matrix[matrices.length];
		for (int i = 0; i < matrices.length; i++) {
			result[i] = extractor.extractMatrix(matrices[i]);
		}
		return result;
	}

	public static FunctionHandler[] convertIRToFunctionArray(IRFunctionHandler[] functions, IFromRemoteExtractor extractor)
			throws ExtractException {
		if (functions == null) {
			return null;
		}
		FunctionHandler[] result = new FunctionHandler[functions.length];
		for (int i = 0; i < functions.length; i++) {
			// RemoteInfoGatherer uses this for the timers query; the returned items are the
			// project's own functions, ready for identity comparison.
			result[i] = extractor.extractFunction(functions[i]);
		}
		return result;
	}

	public static Chart[] convertIRToChartArray(IRChart[] charts, IFromRemoteExtractor extractor) throws ExtractException {
		if (charts == null) {
			return null;
		}
		Chart[] result = new Chart[charts.length];
		for (int i = 0; i < charts.length; i++) {
			result[i] = extractor.extractChart(charts[i]);
		}
		return result;
	}

	public static Presentation[] convertIRToPresentationArray(IRPresentation[] presentations,
			IFromRemoteExtractor extractor) throws ExtractException {
		if (presentations == null) {
			return null;
		}
		Presentation[] result = new Presentation[presentations.length];
		for (int i = 0; i < presentations.length; i++) {
			result[i] = extractor.extractPresentation(presentations[i]);
		}
		return result;
	}

	public static Timer[] convertIRToTimerArray(IRTimer[] timers, IFromRemoteExtractor extractor) throws ExtractException {
		if (timers == null) {
			return null;
		}
		Timer[] result = new Timer[timers.length];
		for (int i = 0; i < timers.length; i++) {
			// Same pattern for timers; a null element in the view array is handed to extractTimer
			// as it is.
			result[i] = extractor.extractTimer(timers[i]);
		}
		return result;
	}
}
