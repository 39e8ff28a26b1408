/*
 * Runs a Python script in its own Jython interpreter and adapts an instance of the script's
 * FunctionScript class to IFunction, so each recalculate call is handed on to that script object.
 */
package melrotra.item.template.script;

import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;
import melrotra.item.template.ScriptFunction;
import melrotra.item.template.ScriptFunctionException;

import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

public class JythonFunction extends ScriptFunction {


    private PythonInterpreter interpreter;
    private IFunction toCall = null;

    public JythonFunction(String scriptPath) throws ScriptFunctionException {
        super(scriptPath);

        interpreter = new PythonInterpreter();
        // The script must define a class named FunctionScript; errors from running the file or
        // creating the instance are thrown as they are, not as ScriptFunctionException.
        interpreter.execfile(scriptPath);

        interpreter.exec("thescript = FunctionScript()");
        try {
            PyObject scriptObj = interpreter.get("thescript");
            if (scriptObj != null) {
                // A failed conversion or cast lands in the catch below and leaves as a
                // ScriptFunctionException.
                toCall = (IFunction) scriptObj.__tojava__(IFunction.class);
            }
        } catch (Exception e) {
            throw new ScriptFunctionException("Turning the object of the script " + scriptPath + " into a function got", e);
        }
    }

    @Override
    public void recalculate(IFunctionData data) throws FunctionCalculationException {
        // toCall stays null only when the script object is missing.
        toCall.recalculate(data);
    }

}
