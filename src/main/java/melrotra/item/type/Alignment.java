/*
 * Enumerates three alignment choices: left, right and center.
 */
package melrotra.item.type;

public enum Alignment {
	LEFT, RIGHT, CENTER;
}
