/*
 * Builds an IFunction by asking a script factory for a function of a given type and path. All
 * three are fixed at construction, and each build goes back to the factory. A
 * ScriptNotFoundException is rewrapped as FunctionBuildingException naming both type and path.
 */
package melrotra.item.template;

import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.IFunction;

public class FunctionBuilderFromScript implements IFunctionBuilder {
	
	private String scriptType;

	private String scriptPath;

	private IScriptFunctionFactory factory;
	
	public FunctionBuilderFromScript(String scriptType, String path, IScriptFunctionFactory factory) {
		this.scriptType = scriptType;
		this.scriptPath = path;
		this.factory = factory;
	}

	@Override
	public IFunction buildFunction() throws FunctionBuildingException {
		try {
			return factory.getScriptFunction(scriptType, scriptPath );
		} catch (ScriptNotFoundException e) {
	throw new FunctionBuildingException("Building the script " + scriptType + " from path " + scriptPath + " got", e);
		}
	}

	public String getScriptPath() {
		return scriptPath;
	}

	public String getScriptType() {
		return scriptType;
	}

}
