/*
 * Jython entry among the function makers: each make call builds a new JythonFunction, which runs
 * the given file in a fresh interpreter.
 */
package melrotra.item.template.script;

import melrotra.item.template.ScriptFunction;
import melrotra.item.template.ScriptFunctionException;

public class JythonFunctionMaker implements IFunctionMaker {
    @Override
    public ScriptFunction make(String filePath) throws ScriptFunctionException {
        return new JythonFunction(filePath);
    }

    @Override
    public String getScriptType() {
        return "jython";
    }

    @Override
    public String getFileExtension() {
        // Given without a leading dot.
        return "py";
    }

    @Override
    public String getTemplateFilePath() {
        // A bare file name with no directory part.
        return "jythontemplate.py";
    }

    @Override
    public String getHelpHtmlPage() {
        return "www.jython.org";
    }

}
