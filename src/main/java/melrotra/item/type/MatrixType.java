/*
 * Four concrete matrix value types plus ANY, which the shared arrActualTypes array leaves out.
 */
package melrotra.item.type;

public enum MatrixType {
	NUMERIC, TEXT, DATE, BOOLEAN, ANY;

	/** All types except ANY */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("MS")
	public static final MatrixType[] arrActualTypes = new MatrixType[] {
			NUMERIC, TEXT, DATE, BOOLEAN };
}
