/*
 * Checks that a builder given Plus's class name yields an object whose runtime class is exactly
 * Plus, not a subclass.
 */
package melrotra.item.template;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.functions.FunctionBuildingException;

import org.junit.Assert;
import org.junit.Test;

public class FunctionBuilderFromClassTest {

	@Test
	public void testBuildFunction() throws ClassNotFoundException, FunctionBuildingException {
			Assert.assertEquals(new FunctionBuilderFromClass(Plus.class.getName()).buildFunction().getClass(), Plus.class);
			
		}
	}
