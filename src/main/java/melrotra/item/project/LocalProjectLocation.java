package melrotra.item.project;

import java.io.Serializable;

/**
 * The location of a project on the local file system: the path of its project file.
 */
public class LocalProjectLocation implements IProjectLocation, Serializable {

	private static final long serialVersionUID = -6021584301172648820L;

	/**
	 * Stored as given, neither checked nor made absolute; asDescription and toString return it
	 * unchanged.
	 */
	private final String path;

	/**
	 * @param path the path of the project file
	 */
	public LocalProjectLocation(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public String asDescription() {
		return path;
	}

	/**
	 * "file://" followed by the path, so an absolute path gives "file:///...".
	 */
	public String asURL() {
		return "file://" + path;
	}

	@Override
	public String toString() {
		return asDescription();
	}

}
