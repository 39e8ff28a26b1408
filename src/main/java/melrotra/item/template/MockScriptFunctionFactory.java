/*
 * Answers every request with fixed values, whatever the script type: one jython type, the py
 * extension, a fixed template name and help page, and script functions whose recalculate does
 * nothing. None of its methods throws ScriptNotFoundException, so tests using it never reach
 * not-found paths.
 */
package melrotra.item.template;

import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunctionData;

public class MockScriptFunctionFactory implements IScriptFunctionFactory {

	@Override
	public ScriptFunction getScriptFunction(String scriptType, String scriptPath) throws ScriptNotFoundException {
		return new ScriptFunction(scriptPath) {

			@Override
			public void recalculate(IFunctionData data) throws FunctionCalculationException {
			}
		};
	}

	@Override
	public String getHelpHtmlPageForType(String scriptType) throws ScriptNotFoundException {
		return "www.jython.org";
	}

	@Override
	public String getTemplateFileForType(String scriptType) throws ScriptNotFoundException {
		return "jythontemplate.py";
	}

	@Override
	public String getFileExtensionForType(String scriptType) throws ScriptNotFoundException {
		return "py";
	}

	@Override
	public String[] getScriptTypes() {
		return new String[] {"jython"};
	}

}
