/*
 * Holds one eagerly created, mutable mapping from operator characters to function names, and finds
 * the first operator in an expression that sits outside quotes and parentheses. Mappings are added
 * with addOperatorToFunction, and since the instance is shared, each registration stays in force
 * for all later parses.
 */
package melrotra.parser;

import java.util.HashMap;
import java.util.Map;

public class OperatorParser {

	private static OperatorParser instance = new OperatorParser();

	private Map<Character, String> mapFunctionByOperator = new HashMap<Character, String>();

	private OperatorParser() {
	}

	public static OperatorParser getInstance() {
		return instance;
	}

	/**
	 * A repeated operator replaces its earlier function name.
	 */
	public void addOperatorToFunction(final char operator, final String functionName) {
		mapFunctionByOperator.put(operator, functionName);
	}

	/**
	 * Returns the position of the first operator outside quotes and
	 * parentheses, or -1 if there is none
	 */
	public int indexOfOperator(final String strExpr) {

		final char[] arrChar = strExpr.toCharArray();
		boolean boolOpenQuotes = false;
		int numParentheses = 0;

		// With + registered, "(a+b)+c" gives 5, because the first '+' is at depth one.
		for (int iChar = 0; iChar < arrChar.length; iChar++) {
			final char c = arrChar[iChar];
			if (c == '\\') {
				// A backslash escapes the next character, as in ExpressionParser.getArguments.
				iChar++;
			} else if (c == '\"') {
				boolOpenQuotes = !boolOpenQuotes;
			} else {
				if (!boolOpenQuotes) {
					if (c == '(') {
						numParentheses++;
					}
					if (c == ')') {
						numParentheses--;
					}
					if (numParentheses == 0) {
						if (isOperator(c)) {
							return iChar;
						}
					}
				}
			}

		}
		return -1;
	}

	private boolean isOperator(final char operator) {
		return getFunctionForOperator(operator) != null;
	}

	public String getFunctionForOperator(final char operator) {
		return mapFunctionByOperator.get(operator);
	}

}
