/*
 * Contract for one script language: make turns a script file into a ScriptFunction, and the
 * getters give that language's type name, file extension, template file and help page.
 */
package melrotra.item.template.script;

import melrotra.item.template.ScriptFunction;
import melrotra.item.template.ScriptFunctionException;

public interface IFunctionMaker {
    public abstract ScriptFunction make(String filePath) throws ScriptFunctionException;

    public abstract String getScriptType();

    public abstract String getFileExtension();

    public abstract String getTemplateFilePath();

    public abstract String getHelpHtmlPage();
}
