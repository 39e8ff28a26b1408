package melrotra.item;

import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;

/**
 * Describes the input and output matrices of a function: how many are allowed and of which kind.
 */
public interface IMatricesInOutDefinition {

	/**
	 * Bounds on how many input and output matrices the function accepts.
	 */
	int getMinIn();

	int getMinOut();

	int getMaxIn();

	int getMaxOut();

	InputMatrixInfo[] getInputMatricesInfo();

	OutputMatrixInfo[] getOutputMatricesInfo();

}
