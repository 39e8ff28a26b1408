/*
 * Checks that ProjectLocationFactory builds a local location for file text, and a server location
 * with host, server and project names for rmi text.
 */
package melrotra.item.project;

import org.junit.Assert;
import org.junit.Test;

public class ProjectLocationFactoryTest
{
	@Test
	public void testBuildLocation() throws ProjectLocationException
	{
		// Three slashes: splitting at "://" leaves an absolute path.
		LocalProjectLocation local = (LocalProjectLocation)ProjectLocationFactory.buildLocation("file:///home/user");
		
		Assert.assertEquals("/home/user", local.getPath());
		
		ServerProjectLocation server = (ServerProjectLocation)ProjectLocationFactory.buildLocation("rmi://www.rai.it/default/testprj");
		
		Assert.assertEquals("testprj", server.getProjectName());
		ServerLocation serverLocation = server.getServerLocation();
		Assert.assertEquals("www.rai.it", serverLocation.getHostName());
		Assert.assertEquals("default", serverLocation.getServerName());
	}
}
