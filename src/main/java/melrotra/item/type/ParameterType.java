/*
 * Four value types a parameter may have: numeric, text, date, boolean.
 */
package melrotra.item.type;

public enum ParameterType {
	NUMERIC, TEXT, DATE, BOOLEAN;
}
