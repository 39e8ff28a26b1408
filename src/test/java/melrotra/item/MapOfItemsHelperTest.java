/*
 * Checks that extractPackages returns each single-level package plus every prefix of a nested one,
 * with no extra entries.
 */
package melrotra.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Test;

public class MapOfItemsHelperTest {
	
	@Test
	public void testExtractPackages() throws ArgumentException, ProjectException {
		final Project mockProject = MockObjects.getMockProject();
		// An anonymous ArrayList subclass whose initializer block adds the three mock items.
		List<Item> lstToAdd = new ArrayList<Item>() {
			{
				this.add(MockObjects.getMockNumericMatrix(mockProject, "pippo.A", null));
				this.add(MockObjects.getMockNumericMatrix(mockProject, "pluto.B", null));
				// The nested package "paperino.paperone" adds two entries, "paperino" and
				// "paperino.paperone".
				this.add(MockObjects.getMockNumericMatrix(mockProject, "paperino.paperone.C", null));
			}
		};
		String[] patterns = MapOfItemsHelper.extractPackages(lstToAdd);
		// The expected count is 4: pippo, pluto, paperino and paperino.paperone.
		Assert.assertEquals(patterns.length, 4L);
		List<String> patternsList = Arrays.asList(patterns);
		// Each entry is checked with contains, because the helper returns its packages in no fixed
		// order.
		for (String string : new String[] {"paperino.paperone", "pippo", "pluto", "paperino"}) {
			Assert.assertTrue(string, patternsList.contains(string));
		}
	}
}
