package melrotra.item.project;

import java.io.Serializable;

/**
 * Holds the location of a project
 */
public class ServerProjectLocation implements IProjectLocation, Serializable {

	private static final long serialVersionUID = 1434610431545713192L;

	private String projectName;
	private ServerLocation serverLocation;

	/**
	 * returns the server location for this
	 * 
	 * @return the server location for this
	 */
	public ServerLocation getServerLocation() {
		return serverLocation;
	}

	/**
	 * Builds an instance for a specified server/project
	 * 
	 * @param projectName
	 *            the name of the project
	 * @param hostName
	 *            the host name
	 * @param serverName
	 *            the name of the server
	 */
	public ServerProjectLocation(String projectName, String hostName, String serverName) {
		this(projectName, new ServerLocation(hostName, serverName));
	}

	/**
	 * Builds an instance for a specified server/project
	 * 
	 * @param projectName
	 *            the name of the project
	 * @param serverLocation
	 *            the server location
	 */
	public ServerProjectLocation(String projectName, ServerLocation serverLocation) {
		super();
		this.projectName = projectName;
		this.serverLocation = serverLocation;
	}

	/**
	 * The description is the same text as the URL, and toString uses it too.
	 */
	public String asDescription() {
		return asURL();
	}

	public String getProjectName() {
		return projectName;
	}

	public String asURL() {
		return serverLocation.asURL() + "/" + projectName;

	}


	@Override
	public String toString() {
		return asDescription();
	}

}
