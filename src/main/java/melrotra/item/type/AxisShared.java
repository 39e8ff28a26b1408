/*
 * Two constants naming an axis kind: domain or range.
 */
package melrotra.item.type;

public enum AxisShared {
	DOMAIN, RANGE;
}
