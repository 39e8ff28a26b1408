/*
 * Each query runs in three steps. First, the view arguments are extracted through the extractor
 * back to the project's own items. Next, the wrapped InfoGatherer answers with internal items.
 * Last, RemoteConvert builds views of those items with the shared builder. Extraction comes first,
 * so a view that cannot be extracted stops the call before the gatherer runs. Only
 * BuilderException is caught and rewrapped; InfoGathererException and ExtractException leave the
 * methods unchanged.
 */
package melrotra.remote.obj;

import java.rmi.RemoteException;

import melrotra.item.InfoGatherer;
import melrotra.item.InfoGathererException;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.remote.obj.convert.IFromRemoteExtractor;
import melrotra.remote.obj.convert.RemoteConvert;
import melrotra.remote.obj.convert.RemoteItemBuilder;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Serves an InfoGatherer to clients. The views given are extracted to the project's own items,
 * which InfoGatherer compares by identity, and the answers go back as views. An extraction
 * failure is an ExtractException, a view building failure a RemoteException.
 */
public class RemoteInfoGatherer implements IRInfoGatherer {
	/**
	 * Answers every query and never sees a view, only the items the extractor returned.
	 */
	private final InfoGatherer gatherer;
	/**
	 * Builds the views of every answer; the same builder serves all eight queries.
	 */
	private final RemoteItemBuilder builder;
	/**
	 * Maps each view argument back to the item the gatherer compares by identity; a view it cannot
	 * map makes the call fail with ExtractException.
	 */
	private final IFromRemoteExtractor extractor;

	public RemoteInfoGatherer(InfoGatherer gatherer, RemoteItemBuilder builder, IFromRemoteExtractor extractor) {
		this.gatherer = gatherer;
		this.builder = builder;
		this.extractor = extractor;
	}

	@Override
	public IRTimer[] gatherTimersUsingFunction(IRFunctionHandler[] functions) throws RemoteException, InfoGathererException {
		// The inner call extracts the function views, the gatherer returns the timers that use
		// them, and the outer call builds timer views. A null argument array reaches the gatherer
		// as null, and a null answer comes back as null.
		try {
			return RemoteConvert.convertTimerToIRArray(
					gatherer.gatherTimersUsingFunction(RemoteConvert.convertIRToFunctionArray(functions, extractor)), builder);
		} catch (BuilderException e) {
			// java.rmi.RemoteException appends the cause's message to its own, so the text ending
			// in "got" reads on into the builder's failure.
			throw new RemoteException("Building the views of the timers using the functions got", e);
		}
	}

	@Override
	public IRFunctionHandler[] gatherFunctionsUsingMatrixAsInput(IRMatrix[] matrices) throws RemoteException, InfoGathererException {
		try {
			// Same three steps as the timer query, with matrices in and functions out; only the
			// gatherer call differs from the output query below.
			return RemoteConvert.convertFunctionToIRArray(
					gatherer.gatherFunctionsUsingMatrixAsInput(RemoteConvert.convertIRToMatrixArray(matrices, extractor)), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the functions using the matrices as input got", e);
		}
	}

	@Override
	public IRFunctionHandler[] gatherFunctionsUsingMatrixAsOutput(IRMatrix[] matrices) throws RemoteException, InfoGathererException {
		try {
			return RemoteConvert.convertFunctionToIRArray(
					gatherer.gatherFunctionsUsingMatrixAsOutput(RemoteConvert.convertIRToMatrixArray(matrices, extractor)), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the functions using the matrices as output got", e);
		}
	}

	@Override
	public IRChart[] gatherChartsUsingMatrix(IRMatrix[] matrices) throws RemoteException, InfoGathererException {
		try {
			return RemoteConvert.convertChartToIRArray(
					gatherer.gatherChartsUsingMatrix(RemoteConvert.convertIRToMatrixArray(matrices, extractor)), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the charts using the matrices got", e);
		}
	}

	@Override
	public IRPresentation[] gatherPresentationsUsingMatrix(IRMatrix[] matrices) throws RemoteException, InfoGathererException {
		try {
			return RemoteConvert.convertPresentationToIRArray(
					gatherer.gatherPresentationsUsingMatrix(RemoteConvert.convertIRToMatrixArray(matrices, extractor)), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the presentations using the matrices got", e);
		}
	}

	@Override
	public IRMatrix[] gatherMatricesUsedByChart(IRChart chart) throws RemoteException, InfoGathererException {
		try {
			// A single chart, so the extractor is called directly instead of through
			// RemoteConvert.
			return RemoteConvert.convertMatrixToIRArray(gatherer.gatherMatricesUsedByChart(extractor.extractChart(chart)), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the matrices used by a chart got", e);
		}
	}

	@Override
	public IRMatrix[] gatherMatricesUsedByPresentation(IRPresentation presentation) throws RemoteException, InfoGathererException {
		try {
			return RemoteConvert.convertMatrixToIRArray(
					gatherer.gatherMatricesUsedByPresentation(extractor.extractPresentation(presentation)), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the matrices used by a presentation got", e);
		}
	}

	@Override
	public IRProjectItem[] getMatricesDependencies(IRMatrix[] matrices) throws RemoteException, InfoGathererException {
		try {
			// The answer mixes item kinds, so RemoteConvert builds each one through the general
			// builder method and casts it to IRProjectItem.
			return RemoteConvert.convertProjectItemToIRArray(
					gatherer.getMatricesDependencies(RemoteConvert.convertIRToMatrixArray(matrices, extractor)), builder);
		} catch (BuilderException e) {
			throw new RemoteException("Building the views of the items depending on the matrices got", e);
		}
	}
}
