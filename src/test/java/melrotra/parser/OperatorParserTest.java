/*
 * Loads five operator-to-function mappings from an XML string into the shared OperatorParser
 * before each test, then checks operator lookup and position finding. Because the parser is a
 * singleton, these mappings stay registered for later tests in the same run.
 */
package melrotra.parser;

import melrotra.parser.file.xml.OperatorParserXML;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class OperatorParserTest {

	@Before
	public void setUp() throws Exception {
		OperatorParserXML
				.fromXML(
						"<operatorsToFunctions>"
								+ "<operatorToFunction operator=\"+\" function=\"plus\"/>"
								+ "<operatorToFunction operator=\"-\" function=\"minus\"/>"
								+ "<operatorToFunction operator=\"*\" function=\"times\"/>"
								+ "<operatorToFunction operator=\"/\" function=\"divide\"/>"
								+ "<operatorToFunction operator=\"^\" function=\"pow\"/>"
								+ "</operatorsToFunctions>",
						OperatorParser.getInstance());

	}

	@Test
	public void testIndexOfOperator() {
		final OperatorParser instance = OperatorParser.getInstance();
		Assert.assertTrue(instance.indexOfOperator("a+b") >= 0);
		// Found at the top-level '+' at index 2; the '-' sits inside parentheses.
		Assert.assertTrue(instance.indexOfOperator("a + (b-c)") >= 0);
		// No registered operator character, so -1.
		Assert.assertTrue(instance.indexOfOperator("ac") < 0);
	}

	@Test
	public void testGetFunctionForOperator() {
		final OperatorParser instance = OperatorParser.getInstance();
		Assert.assertEquals(instance.getFunctionForOperator('+'), "plus");
		Assert.assertEquals(instance.getFunctionForOperator('-'), "minus");
		Assert.assertEquals(instance.getFunctionForOperator('*'), "times");
		Assert.assertEquals(instance.getFunctionForOperator('/'), "divide");
		Assert.assertEquals(instance.getFunctionForOperator('^'), "pow");
	}

}
