package melrotra.item.project;

/**
 * Where a project is: a local project file or a project on a server.
 */
public interface IProjectLocation {

	/** A text for people. */
	String asDescription();

	/** The location as a URL that ProjectLocationFactory.buildLocation reads back. */
	String asURL();

}
