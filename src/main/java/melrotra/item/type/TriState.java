/*
 * A three-valued flag: NONE beside the usual FALSE and TRUE.
 */
package melrotra.item.type;

public enum TriState {
	NONE, FALSE, TRUE;
}
