/*
 * Exercises ExpressionParser on argument splitting, nested calls, quoted literals with escaped
 * quotes, operator splitting and parenthesis stripping. Two tests register '+' as "plus" on the
 * shared OperatorParser themselves, since this class has no setup method and that registration is
 * global.
 */
package melrotra.parser;

import java.util.List;

import melrotra.parser.rawtree.IRawExpressionNode;
import melrotra.parser.rawtree.RawFunctionNode;
import melrotra.parser.rawtree.RawMatrixNode;
import melrotra.parser.rawtree.RawParameterNode;
import melrotra.test.JUnitMatrices;

import org.junit.Assert;
import org.junit.Test;

public class ExpressionParserTest {

	@Test
	public void testGetArguments() throws ExpressionParserException {

		JUnitMatrices.assertEquals(ExpressionParser.getArguments("test(a,b,c)"), new String[] {
				"a", "b", "c" });
	}

	@Test
	public void testTreeFromExpression() throws ExpressionParserException {

		// Walked node by node: test1 has one child, test2, whose third child is the call test3.
		final RawFunctionNode root = (RawFunctionNode) ExpressionParser
				.treeFromExpression("test1(test2(a,b,test3(c,d)))");
		Assert.assertEquals(root.getValue(), "test1");
		final RawFunctionNode child = (RawFunctionNode) root.getChildren().get(0);
		Assert.assertEquals(child.getValue(), "test2");
		final List<IRawExpressionNode> children = child.getChildren();
		Assert.assertEquals(((RawMatrixNode) children.get(0)).getValue(), "a");
		Assert.assertEquals(((RawMatrixNode) children.get(1)).getValue(), "b");
		final RawFunctionNode child2 = (RawFunctionNode) children.get(2);
		Assert.assertEquals(child2.getValue(), "test3");
		final List<IRawExpressionNode> children2 = child2.getChildren();
		Assert.assertEquals(((RawMatrixNode) children2.get(0)).getValue(), "c");
		Assert.assertEquals(((RawMatrixNode) children2.get(1)).getValue(), "d");

	}

	@Test
	public void testEscapedQuotesHideOperators() throws ExpressionParserException {
		OperatorParser.getInstance().addOperatorToFunction('+', "plus");
		// In source form this is label("say \"a+b\""); the escaped quotes keep the string open, so
		// '+' is not an operator and the literal keeps its backslashes.
		final RawFunctionNode label = (RawFunctionNode) ExpressionParser.treeFromExpression("label(\"say \\\"a+b\\\"\")");
		Assert.assertEquals("say \\\"a+b\\\"", ((RawParameterNode) label.getChildren().get(0)).getValue());
		// If the escaped quote ended the string, the closing quote would open a new string hiding
		// the top-level '+'.
		final RawFunctionNode plus = (RawFunctionNode) ExpressionParser.treeFromExpression("f(\"x\\\"\", b) + c");
		Assert.assertEquals("plus", plus.getValue());
		Assert.assertEquals("f", ((RawFunctionNode) plus.getChildren().get(0)).getValue());
	}

	@Test
	public void testSeparateBracketGroupsKeepTheirBrackets() throws ExpressionParserException {
		OperatorParser.getInstance().addOperatorToFunction('+', "plus");
		// Parsed as plus(x, plus((a+b), (c+d))); both operands of child 1 are sums, so "(a+b) +
		// (c+d)" was not stripped as one pair.
		final RawFunctionNode sum = (RawFunctionNode) ((RawFunctionNode) ExpressionParser
				.treeFromExpression("x + (a+b) + (c+d)")).getChildren().get(1);
		Assert.assertEquals("plus", ((RawFunctionNode) sum.getChildren().get(0)).getValue());
		Assert.assertEquals("plus", ((RawFunctionNode) sum.getChildren().get(1)).getValue());
	}

	@Test
	public void testRemoveParenthesesAround() {
		Assert.assertEquals(ExpressionParser.removeParenthesesAround("(test)"), "test");
		Assert.assertEquals(ExpressionParser.removeParenthesesAround("((test))"), "(test)");
		Assert.assertEquals(ExpressionParser.removeParenthesesAround("(test"), "(test");
		Assert.assertEquals(ExpressionParser.removeParenthesesAround("test)"), "test)");
		// A '(' not at the start leaves the text unchanged even though it ends with ')'.
		Assert.assertEquals(ExpressionParser.removeParenthesesAround("t(est)"), "t(est)");
	}

}
