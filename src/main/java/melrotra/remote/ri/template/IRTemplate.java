/*
 * A template's view tells a client how to apply it: an info string, its parameter definitions, and
 * what it expects of input and output matrices.
 */
package melrotra.remote.ri.template;

import java.rmi.RemoteException;

import melrotra.item.ParameterDefinition;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.remote.ri.IRItem;

/**
 * The client view of a template. Template is this view in-process.
 */
public interface IRTemplate extends IRItem {
	String getInfo() throws RemoteException;

	ParameterDefinition[] getParametersInfo() throws RemoteException;

	InputMatrixInfo[] getInputMatricesInfo() throws RemoteException;

	OutputMatrixInfo[] getOutputMatricesInfo() throws RemoteException;
}
