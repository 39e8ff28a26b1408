/*
 * Four kinds of change: add, delete, update and rename.
 */
package melrotra.item.type;

public enum OperationType {
	ADD, DELETE, UPDATE, RENAME;
}
