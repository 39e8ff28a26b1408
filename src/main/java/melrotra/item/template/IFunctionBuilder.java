/*
 * Shared contract of the class and script builders: build one IFunction or throw
 * FunctionBuildingException.
 */
package melrotra.item.template;

import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.IFunction;

public interface IFunctionBuilder {

	IFunction buildFunction() throws FunctionBuildingException;

}
