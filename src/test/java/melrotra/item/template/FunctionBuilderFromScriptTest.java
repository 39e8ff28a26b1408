/*
 * Exercises the script builder with MockScriptFunctionFactory, so no script file is looked up and
 * the path is only stored and read back.
 */
package melrotra.item.template;

import melrotra.item.functions.FunctionBuildingException;

import org.junit.Assert;
import org.junit.Test;

public class FunctionBuilderFromScriptTest {

	@Test
	public void testBuildFunction() throws FunctionBuildingException {
		// Passes if building completes without throwing; the returned function is not inspected.
		new FunctionBuilderFromScript("python", "/home/test", new MockScriptFunctionFactory())
		.buildFunction();
	}

	@Test
	public void testGetScriptPath() {
		Assert.assertEquals(new FunctionBuilderFromScript("python", "/home/test", new MockScriptFunctionFactory())
				.getScriptPath(), "/home/test");
	}

}
