/*
 * Answers a client's questions about which project items depend on which, in both directions. One
 * side asks which timers, functions, charts or presentations use given functions or matrices. The
 * other asks which matrices a chart or presentation uses. Arguments and answers are views. A
 * lookup failure comes back as InfoGathererException, and a transport failure as RemoteException.
 */
package melrotra.remote.ri;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.InfoGathererException;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * The client view of the project's InfoGatherer: which items use which.
 */
public interface IRInfoGatherer extends Remote {
	IRTimer[] gatherTimersUsingFunction(IRFunctionHandler[] functions) throws RemoteException, InfoGathererException;

	IRFunctionHandler[] gatherFunctionsUsingMatrixAsInput(IRMatrix[] matrices) throws RemoteException, InfoGathererException;

	IRFunctionHandler[] gatherFunctionsUsingMatrixAsOutput(IRMatrix[] matrices) throws RemoteException, InfoGathererException;

	IRChart[] gatherChartsUsingMatrix(IRMatrix[] matrices) throws RemoteException, InfoGathererException;

	IRPresentation[] gatherPresentationsUsingMatrix(IRMatrix[] matrices) throws RemoteException, InfoGathererException;

	IRMatrix[] gatherMatricesUsedByChart(IRChart chart) throws RemoteException, InfoGathererException;

	IRMatrix[] gatherMatricesUsedByPresentation(IRPresentation presentation) throws RemoteException, InfoGathererException;

	/**
	 * The answer can mix item types, hence the common IRProjectItem element type.
	 */
	IRProjectItem[] getMatricesDependencies(IRMatrix[] matrices) throws RemoteException, InfoGathererException;
}
