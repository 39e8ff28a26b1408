/*
 * Pairs a host name with a server name and formats them as an rmi URL, which toString also
 * returns.
 */
package melrotra.item.project;

import java.io.Serializable;

/**
 * Location of a server, as host name and server name
 */
public class ServerLocation implements Serializable {

	private static final long serialVersionUID = 629161487806346078L;

	private String hostName;
	private String serverName;

	public ServerLocation(String hostName, String serverName) {
		super();
		this.hostName = hostName;
		this.serverName = serverName;
	}

	public String getHostName() {
		return hostName;
	}

	public String getServerName() {
		return serverName;
	}

	public String asURL() {
		return "rmi://" + hostName + "/" + serverName;
	}

	@Override
	public String toString() {
		return asURL();
	}

}
