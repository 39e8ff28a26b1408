/*
 * Script language choices; Jython is the only constant defined.
 */
package melrotra.item.type;

public enum ScriptType {
	JYTHON;
}
