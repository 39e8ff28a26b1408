package melrotra.item.type;

/**
 * A new project item type must also be added to arrProjectItemType.
 */
public enum ItemType {
	MATRIX, FUNCTION, PRESENTATION, CHART, TIMER, TEMPLATE;

	/** The item types that belong to a project (all but TEMPLATE) */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("MS")
	public static final ItemType[] arrProjectItemType = new ItemType[] {
			MATRIX, FUNCTION, PRESENTATION, CHART, TIMER };
}
