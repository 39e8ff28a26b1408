/*
 * Describes a function template: how many input and output matrices it accepts, a descriptor for
 * each input, output and parameter, a text description, and a builder that creates the function.
 * The constructor keeps the arrays as given, and the getters return those same arrays. The
 * callback flag is derived once from the output descriptors. buildFunction hands the work to the
 * builder and turns any failure into one checked exception.
 */
package melrotra.item;

import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.IFunction;
import melrotra.item.template.IFunctionBuilder;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.template.IRTemplate;

public class Template extends Item implements IMatricesInOutDefinition, IParametersDefinition, IRTemplate {
    String info;

    /**
     * Limits are stored as passed in; nothing here checks that min <= max or compares them with
     * the descriptor array lengths.
     */
    int minIn;
    int minOut;
    int maxIn;
    int maxOut;
    
    private IFunctionBuilder builder;
    
    private InputMatrixInfo[] arrInMatrixInfo;
    private OutputMatrixInfo[] arrOutMatrixInfo;

    private ParameterDefinition[] arrParameterInfo;
    
    private boolean hasCallback;
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
    public Template(NameAndPackage namePackage, String info, IFunctionBuilder builder, int minIn, int minOut,
            int maxIn, int maxOut, InputMatrixInfo[] arrInMatrixInfo, OutputMatrixInfo[] arrOutMatrixInfo,
            ParameterDefinition[] arrParameterInfo) {
        super(namePackage);
        
        this.info = info;
        this.builder = builder;
        this.minIn = minIn;
        this.minOut = minOut;
        this.maxIn = maxIn;
        this.maxOut = maxOut;
        this.arrInMatrixInfo = arrInMatrixInfo;
        this.arrOutMatrixInfo = arrOutMatrixInfo;
        // Computed once from the stored output array, so later edits to its elements do not update
        // the flag; a null array throws NullPointerException in the loop.
        this.hasCallback = calcHasCallback(arrOutMatrixInfo);
        this.arrParameterInfo = arrParameterInfo;
    }
    
    /**
     * Stops at the first callback descriptor: outputs {plain, callback} return true at the second
     * element, and an empty array returns false.
     */
    private boolean calcHasCallback(OutputMatrixInfo[] outMatrixInfo){
        for (OutputMatrixInfo matrixInfo : outMatrixInfo){
            if (matrixInfo.isCallback()){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getMinIn() {
        return minIn;
    }

    @Override
    public int getMinOut() {
        return minOut;
    }

    @Override
    public int getMaxIn() {
        return maxIn;
    }

    @Override
    public int getMaxOut() {
        return maxOut;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public InputMatrixInfo[] getInputMatricesInfo() {
        return arrInMatrixInfo;
    }
    public @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    OutputMatrixInfo[] getOutputMatricesInfo() {
        return arrOutMatrixInfo;
    }

    public @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    ParameterDefinition[] getParametersInfo() {
        return arrParameterInfo;
    }
    
    public String getInfo() {
        return info;
    }

    /**
     * Catching Throwable means Errors and unchecked exceptions from the builder also reach callers
     * as FunctionBuildingException, with the original as the cause.
     */
    public IFunction buildFunction() throws FunctionBuildingException {
        try {
            return builder.buildFunction();
        } catch (Throwable ex) {
            throw new FunctionBuildingException("Building the function code class got an unhandled exception: ", ex);
        }
    }
    
    public IFunctionBuilder getBuilder(){
        return builder;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.TEMPLATE;
    }

    /**
     * @return the hasCallback
     */
    public boolean hasCallback() {
        return hasCallback;
    }

}
