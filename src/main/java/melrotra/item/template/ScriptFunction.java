/*
 * Base for script-defined functions: it keeps the path it was made from and leaves recalculate to
 * subclasses such as the no-op one in MockScriptFunctionFactory.
 */
package melrotra.item.template;

import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;

public abstract class ScriptFunction implements IFunction {

	private String scriptPath;

	public ScriptFunction(String scriptPath) {
		this.scriptPath = scriptPath;
	}

	public abstract void recalculate(IFunctionData data) throws FunctionCalculationException;

	public String getScriptPath() {
		return scriptPath;
	}

}
