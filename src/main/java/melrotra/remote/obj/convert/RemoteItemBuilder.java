package melrotra.remote.obj.convert;

import melrotra.item.Chart;
import melrotra.item.FunctionHandler;
import melrotra.item.Item;
import melrotra.item.Presentation;
import melrotra.item.Template;
import melrotra.item.Timer;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.item.matrix.safe.SafeMatrix;
import melrotra.item.matrix.safe.SafeMatrixBuilder;
import melrotra.remote.obj.IRemoteProject;
import melrotra.remote.obj.RemoteFunctionHandler;
import melrotra.remote.obj.RemoteTimer;
import melrotra.remote.obj.presentation.RemotePresentation;
import melrotra.remote.obj.util.RemoteItemReuse;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Builds the views of a project's items. Every view goes through the reuse map, so one internal
 * object always gets the same view, and every new view passes through the after-build hook.
 * A null item gives a null view.
 */
public class RemoteItemBuilder {
	/**
	 * The project handed to each presentation view; the constructor does not call it.
	 */
	private final IRemoteProject owner;
	private final IAfterBuildItem afterBuild;
	private final RemoteItemReuse reuse;
	private final RemoteChartBuilder chartBuilder;

	/**
	 * Does not call the owner, which may still be under construction.
	 */
	public RemoteItemBuilder(IRemoteProject owner, IAfterBuildItem afterBuild, RemoteItemReuse reuse) {
		this.owner = owner;
		this.afterBuild = afterBuild;
		this.reuse = reuse;
		// The chart builder shares this builder's reuse map and hook.
		this.chartBuilder = new RemoteChartBuilder(reuse, afterBuild);
	}

	public RemoteChartBuilder getChartBuilder() {
		return chartBuilder;
	}

	/**
	 * The view of any item, chosen by its type. Templates are their own views.
	 */
	public IRItem toRemote(Item item) throws BuilderException {
		if (item == null) {
			return null;
		}
		// Each case casts to the class of its type, so an item whose getItemType disagrees with
		// its class throws ClassCastException.
		switch (item.getItemType()) {
			case MATRIX:
				return toRemoteMatrix((Matrix) item);
			case FUNCTION:
				return toRemoteFunction((FunctionHandler) item);
			case PRESENTATION:
				return toRemotePresentation((Presentation) item);
			case CHART:
				return toRemoteChart((Chart) item);
			case TIMER:
				return toRemoteTimer((Timer) item);
			case TEMPLATE:
				// Templates skip the reuse map and the after-build hook.
				return (Template) item;
			default:
				// A type not listed here fails instead of returning null.
				throw new BuilderException("Item type " + item.getItemType() + " not recognized");
		}
	}

	/**
	 * The view is the matrix's SafeMatrix.
	 */
	public IRMatrix toRemoteMatrix(Matrix matrix) throws BuilderException {
		// The builder runs only when the reuse map has no view for this matrix.
		return (IRMatrix) reuse.getRemoteItemForInternal(matrix, new IRemoteBuilder<Matrix, SafeMatrix>() {
			@Override
			public SafeMatrix buildRemote(Matrix internal) throws BuilderException {
				return built(SafeMatrixBuilder.build(internal));
			}
		});
	}

	public IRPresentation toRemotePresentation(Presentation presentation) throws BuilderException {
		return (IRPresentation) reuse.getRemoteItemForInternal(presentation,
				new IRemoteBuilder<Presentation, RemotePresentation>() {
					@Override
					public RemotePresentation buildRemote(Presentation internal) throws BuilderException {
						return built(new RemotePresentation(internal, owner));
					}
				});
	}

	public IRTimer toRemoteTimer(Timer timer) throws BuilderException {
		return (IRTimer) reuse.getRemoteItemForInternal(timer, new IRemoteBuilder<Timer, RemoteTimer>() {
			@Override
			public RemoteTimer buildRemote(Timer internal) throws BuilderException {
				// RemoteItemBuilder.this is the outer builder; plain this would be the anonymous
				// IRemoteBuilder.
				return built(new RemoteTimer(internal, RemoteItemBuilder.this));
			}
		});
	}

	public IRFunctionHandler toRemoteFunction(FunctionHandler function) throws BuilderException {
		return (IRFunctionHandler) reuse.getRemoteItemForInternal(function,
				new IRemoteBuilder<FunctionHandler, RemoteFunctionHandler>() {
					@Override
					public RemoteFunctionHandler buildRemote(FunctionHandler internal) throws BuilderException {
						return built(new RemoteFunctionHandler(internal));
					}
				});
	}

	public IRChart toRemoteChart(Chart chart) throws BuilderException {
		// Charts go through the chart builder, which got the same reuse map and hook.
		return (IRChart) chartBuilder.toRemote(chart);
	}

	/**
	 * Passes a new view to the after-build hook.
	 */
	private <R extends IRItem> R built(R view) throws BuilderException {
		// The hook runs inside buildRemote, before the reuse map stores the view. If the hook
		// throws, the build fails and nothing is stored.
		afterBuild.afterBuild(view);
		return view;
	}
}
