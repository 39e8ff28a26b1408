/*
 * Two sides, right and bottom, as enum constants.
 */
package melrotra.item.type;

public enum Side {
	RIGHT, BOTTOM;
}
