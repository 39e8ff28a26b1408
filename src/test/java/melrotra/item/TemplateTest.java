/*
 * Checks that a template's callback flag follows its output descriptors. The two mock templates
 * share inputs, parameters, name and function class, and differ only in the callback flag of their
 * single output.
 */
package melrotra.item;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.type.MatrixType;
import melrotra.item.type.ParameterTextType;
import melrotra.item.type.ParameterType;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Test;

public class TemplateTest {

    public TemplateTest() {
    }

    @Test
    public void testHasCallback() throws ClassNotFoundException {
        InputMatrixInfo[] ins = new InputMatrixInfo[]{new InputMatrixInfo("in1", MatrixType.NUMERIC, "info in1")};
        OutputMatrixInfo[] outsFalse = new OutputMatrixInfo[]{new OutputMatrixInfo("out1", MatrixType.NUMERIC, "info out1", false)};
        OutputMatrixInfo[] outsTrue = new OutputMatrixInfo[]{new OutputMatrixInfo("out1", MatrixType.NUMERIC, "info out1", true)};
        ParameterDefinition[] params = new ParameterDefinition[]{new ParameterDefinition("par1", ParameterType.TEXT, 
                ParameterTextType.LARGE_TEXT, "info par1", false)};
        
        Template template = MockObjects.getMockTemplate("test.template", Plus.class, ins, outsFalse, params);
        Assert.assertFalse(template.hasCallback());
        
        // Only the output array changes between the two templates, so the differing hasCallback
        // result can come only from the outputs.
        template = MockObjects.getMockTemplate("test.template", Plus.class, ins, outsTrue, params);
        Assert.assertTrue(template.hasCallback());
    }

}
