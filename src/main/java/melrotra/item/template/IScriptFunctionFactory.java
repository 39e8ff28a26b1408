/*
 * Keyed by script type: builds script functions from a path and gives a type's file extension,
 * template file and help page, or throws ScriptNotFoundException.
 */
package melrotra.item.template;

public interface IScriptFunctionFactory {

	ScriptFunction getScriptFunction(String scriptType, String scriptPath)
			throws ScriptNotFoundException;

	String[] getScriptTypes();

	String getFileExtensionForType(String scriptType)
			throws ScriptNotFoundException;

	String getTemplateFileForType(String scriptType)
			throws ScriptNotFoundException;

	String getHelpHtmlPageForType(String scriptType)
			throws ScriptNotFoundException;

}
