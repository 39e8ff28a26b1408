/*
 * Parses an expression string into a raw tree of function, matrix and parameter nodes by recursive
 * descent on trimmed text. Each call tries, in order, a top-level binary operator from the shared
 * OperatorParser, a call written name(args), a double-quoted literal, and a bare dotted name;
 * anything else throws ExpressionParserException. Operands and arguments are parsed again by the
 * same method. Operators must be registered on OperatorParser beforehand; with none registered, no
 * operator is found.
 */
package melrotra.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.item.util.NamePackageChecker;
import melrotra.parser.rawtree.IRawExpressionNode;
import melrotra.parser.rawtree.RawFunctionNode;
import melrotra.parser.rawtree.RawMatrixNode;
import melrotra.parser.rawtree.RawParameterNode;

public class ExpressionParser {

	public static IRawExpressionNode treeFromExpression(final String strExpr)
			throws ExpressionParserException {

		IRawExpressionNode rawExpressionNode;
		final String strExprTrim = strExpr.trim();

		if (strExprTrim.length() == 0) {
			throw new ExpressionParserException("The expression is empty");
		}

		final OperatorParser operatorParser = OperatorParser.getInstance();
		// Splitting at the first top-level operator gives no precedence and groups to the right:
		// with + and * registered, "a*b+c" becomes times(a, plus(b, c)).
		final int posOperator = operatorParser.indexOfOperator(strExprTrim);
		// Checked before calls so that "f(x)+g(y)" splits at the '+'; read as a call, f would get
		// the argument text "x)+g(y", which getArguments rejects.
		if (posOperator >= 0) {

			final String strFunction = operatorParser.getFunctionForOperator(strExprTrim
					.charAt(posOperator));
			final String strChildren1To = strExprTrim.substring(0, posOperator);
			final String strChildren2From = strExprTrim.substring(posOperator + 1);

			// Turns the operand "(a+b)" of "(a+b)*c" into "a+b"; left as is, it would reach
			// isFunction, which throws on text ending in ')' with no name before its '('.
			final String strChildren1 = removeParenthesesAround(strChildren1To);
			final String strChildren2 = removeParenthesesAround(strChildren2From);

			// An operator at either end leaves an empty side, so "a+" fails here as an empty
			// expression.
			final IRawExpressionNode rawExpressionNodeChild1 = treeFromExpression(strChildren1);
			final IRawExpressionNode rawExpressionNodeChild2 = treeFromExpression(strChildren2);

			final List<IRawExpressionNode> listRawExpressionNodeChildren = Arrays.asList(
					rawExpressionNodeChild1, rawExpressionNodeChild2);

			rawExpressionNode = new RawFunctionNode(strFunction, listRawExpressionNodeChildren);

		} else if (isFunction(strExprTrim)) {

			final String strFunction = getFunction(strExprTrim);
			if (!NamePackageChecker.getInstance().namePackageIsValid(strFunction)) {
				throw new ExpressionParserException("The function name " + strFunction
						+ " is not valid");
			}
			final String[] arrStrChildren = getArguments(strExprTrim);
			final List<IRawExpressionNode> listRawExpressionNodeChildren = new ArrayList<IRawExpressionNode>(
					arrStrChildren.length);
			for (final String strChild : arrStrChildren) {
				final IRawExpressionNode rawExpressionNodeChild = treeFromExpression(strChild);
				listRawExpressionNodeChildren.add(rawExpressionNodeChild);
			}

			rawExpressionNode = new RawFunctionNode(strFunction, listRawExpressionNodeChildren);

		} else if (strExprTrim.charAt(0) == '\"') {

			if (strExprTrim.length() < 2) {
				throw new ExpressionParserException("The expression " + strExprTrim
						+ " is just a \" character");
			}
			if (strExprTrim.charAt(strExprTrim.length() - 1) != '\"') {
				throw new ExpressionParserException("The expression " + strExprTrim
						+ " starts with a \" character but does not end with it");
			}
			// The text between the quotes is kept as written, backslashes included: "say \"hi\""
			// yields say \"hi\".
			final String strParameter = strExprTrim.substring(1, strExprTrim.length() - 1);

			rawExpressionNode = new RawParameterNode(strParameter);
		}

		else if (!NamePackageChecker.getInstance().namePackageIsValid(strExprTrim)) {
			throw new ExpressionParserException("The expression " + strExprTrim
					+ " cannot be parsed");
		} else {
			rawExpressionNode = new RawMatrixNode(strExprTrim);
		}

		return rawExpressionNode;
	}

	/**
	 * Strips one outer pair only, so ((test)) becomes (test); a single "(" stays as is, and so do
	 * separate groups such as (a)+(b).
	 */
	public static String removeParenthesesAround(String s) {
		final String sTrim = s.trim();
		String result = sTrim;
		// a block of an expression in parentheses was isolated by parent or
		// stand alone.
		if (sTrim.length() > 1 && sTrim.charAt(0) == '(' && sTrim.charAt(sTrim.length() - 1) == ')') {
			// the first parenthesis must close at the last character, quotes and escapes read as
			// in OperatorParser.indexOfOperator
			boolean boolOpenQuotes = false;
			int numParentheses = 0;
			// Stopping before the last character leaves out the final ')', so a count that never
			// reaches zero means the first '(' pairs with it, as in "((test))".
			for (int iChar = 0; iChar < sTrim.length() - 1; iChar++) {
				final char c = sTrim.charAt(iChar);
				if (c == '\\') {
					iChar++;
				} else if (c == '"') {
					boolOpenQuotes = !boolOpenQuotes;
				} else if (!boolOpenQuotes && c == '(') {
					numParentheses++;
				} else if (!boolOpenQuotes && c == ')' && --numParentheses == 0) {
					return sTrim;
				}
			}
			// remove the encapsulating parentheses
			result = sTrim.substring(1, sTrim.length() - 1);
		}
		return result;
	}

	/**
	 * @param strExpr
	 *            a trimmed expression
	 */
	private static boolean isFunction(final String strExpr) throws ExpressionParserException {
		/*
		 * If ends with close parenthesis and open parenthesis before the close
		 * then is a function
		 */
		final boolean lastCloseParenthesis = (strExpr.length() > 0 && strExpr
				.charAt(strExpr.length() - 1) == ')');
		boolean openParenthesis = false;
		final int posOpen = strExpr.indexOf('(');
		// The '(' needs a character before it and must precede any quote, so a parenthesis inside
		// a literal such as "x(" does not count.
		if (posOpen > 0) {
			final int posFirstQuote = strExpr.indexOf('"');
			if (posFirstQuote < 0 || posOpen < posFirstQuote) {
				openParenthesis = true;
			}
		}
		// One sign without the other is malformed: "(a)" ends with ')' but its '(' is at index 0,
		// and "f(a) b" opens a call but does not end with ')'.
		if (lastCloseParenthesis && !openParenthesis) {
			throw new ExpressionParserException("The expression " + strExpr
					+ " terminates with a close parentesis but is not a function");
		} else if (!lastCloseParenthesis && openParenthesis) {
			throw new ExpressionParserException("The expression " + strExpr
					+ " has an initial parentesis but is not a function");
		} else if (lastCloseParenthesis && openParenthesis) {
			return true;
		}
		return false;

	}

	private static String getFunction(final String strExpr) {
		return strExpr.substring(0, strExpr.indexOf('('));
	}

	/**
	 * Splits the text between the first '(' and the last character at commas outside quotes and
	 * nested parentheses, keeping quotes and backslashes so each piece can be parsed again:
	 * "f(g(a,b),c)" gives g(a,b) and c. Pieces are not trimmed; "f()" gives an empty array.
	 */
	public static String[] getArguments(final String strExpr) throws ExpressionParserException {

		final String strArgumentsTrim = strExpr
				.substring(strExpr.indexOf('(') + 1, strExpr.length() - 1).trim();

		int numOpenParentheses = 0;
		boolean boolOpenQuotes = false;
		boolean boolEscapeNextCharacter = false;

		final List<String> listArgs = new ArrayList<String>();
		StringBuilder stringBuilder = new StringBuilder();

		for (int iChar = 0; iChar < strArgumentsTrim.length(); iChar++) {
			final char character = strArgumentsTrim.charAt(iChar);
			boolean mustAppendCharacter = true;

			// After a lone backslash only a backslash or a quote may follow.
			if (character != '\\' && character != '"' && boolEscapeNextCharacter) {
				throw new ExpressionParserException("Found a " + character
						+ " character after a single backslash in position " + iChar + " of "
						+ strArgumentsTrim);
			}

			switch (character) {
			case '\\':
				// Toggling lets a doubled backslash cancel: the first sets the flag, the second
				// clears it, and both stay in the argument.
				boolEscapeNextCharacter = !boolEscapeNextCharacter;
				break;
			case '"':
				if (boolEscapeNextCharacter) {
					boolEscapeNextCharacter = false;
				} else {
					boolOpenQuotes = !boolOpenQuotes;
				}
				break;
			case '(':
				if (!boolOpenQuotes) {
					numOpenParentheses++;
				}
				break;
			case ')':
				if (!boolOpenQuotes) {
					if (numOpenParentheses == 0) {
						throw new ExpressionParserException(
								"Closed parentesis that was not open in position " + iChar + " of "
										+ strArgumentsTrim);
					}
					numOpenParentheses--;
				}
				break;
			case ',':
				if (!(boolOpenQuotes || numOpenParentheses > 0)) {
					// Catches a leading comma or two commas in a row; a piece of only spaces
					// passes here and fails later as an empty expression.
					if (stringBuilder.length() == 0) {
						throw new ExpressionParserException(
								"Empty item between commas in position " + iChar + " of "
										+ strArgumentsTrim);
					}
					listArgs.add(stringBuilder.toString());
					stringBuilder = new StringBuilder();
					mustAppendCharacter = false;
				}
				break;
			}
			if (mustAppendCharacter || boolEscapeNextCharacter) {
				stringBuilder.append(character);
			}
		}

		if (boolOpenQuotes) {
			throw new ExpressionParserException("Start quote but no end quote in "
					+ strArgumentsTrim);
		}
		if (boolEscapeNextCharacter) {
			throw new ExpressionParserException("The last character of " + strArgumentsTrim
					+ " is a single backslash");
		}
		if (numOpenParentheses > 0) {
			throw new ExpressionParserException("More open than close parentesis in "
					+ strArgumentsTrim);
		}
		// Empty argument text means no arguments; otherwise the last piece must be nonempty, so
		// "f(a,)" throws.
		if (strArgumentsTrim.length() > 0) {
			if (stringBuilder.length() == 0) {
				throw new ExpressionParserException("Empty item after last comma in "
						+ strArgumentsTrim);
			}
			listArgs.add(stringBuilder.toString());
		}

		return listArgs.toArray(new String[listArgs.size()]);
	}

}
