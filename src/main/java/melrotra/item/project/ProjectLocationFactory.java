package melrotra.item.project;

public class ProjectLocationFactory
{
	public static IProjectLocation buildLocation(String locationText) throws ProjectLocationException
	{
		// Splits at every "://" and uses only the first two pieces; an empty string gives one
		// piece and fails.
		String[] protocolPathA = locationText.split("://");
		if (protocolPathA.length < 2)
			throw new ProjectLocationException("Location " + locationText + " must be of the form <protocol>://<rest>");

		String protocol = protocolPathA[0];
		if (protocol.equals("file"))
		{
			String path = protocolPathA[1];
			return new LocalProjectLocation(path);
		}
		else if (protocol.equals("rmi"))
		{
			// For host/srv/prj the pieces are host, srv and prj; any further segments are ignored.
			String[] urlProperties = protocolPathA[1].split("/");
			if (urlProperties.length < 3)
				throw new ProjectLocationException("Location " + locationText + " must be of the form rmi://<host>/<server>/<project>");
			String hostName = urlProperties[0];
			String serverName = urlProperties[1];
			String projectName = urlProperties[2];
			return new ServerProjectLocation(projectName, hostName, serverName);
		}
		else
			throw new ProjectLocationException("Location " + protocol + " not recognized");
	}
}
