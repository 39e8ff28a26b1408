/*
 * Checks the shared NamePackageChecker on accepted and rejected strings: a leading digit, a space
 * or, for single names, a dot make a name invalid, while dotted paths pass the package checks as
 * long as every segment starts with a letter.
 */
package melrotra.item.util;

import org.junit.Assert;
import org.junit.Test;

public class NamePackageCheckerTest {

	@Test
	public void testNameIsValid() {
		final NamePackageChecker instance = NamePackageChecker.getInstance();
		Assert.assertTrue(instance.nameIsValid("test123"));
		Assert.assertTrue(instance.nameIsValid("Test123"));
		Assert.assertFalse(instance.nameIsValid("1test"));
		Assert.assertFalse(instance.nameIsValid("te st"));
		// A dot is allowed only by the package patterns, not in a single name.
		Assert.assertFalse(instance.nameIsValid("te.st"));
	}

	@Test
	public void testPackageIsValid() {
		final NamePackageChecker instance = NamePackageChecker.getInstance();
		Assert.assertTrue(instance.packageIsValid("test123"));
		Assert.assertTrue(instance.packageIsValid("test123.test"));
		Assert.assertTrue(instance.packageIsValid("Test123.test.flash"));
		Assert.assertFalse(instance.packageIsValid("1test.test"));
		Assert.assertFalse(instance.packageIsValid("te st.test"));
	}

	@Test
	public void testNamePackageIsValid() {
		final NamePackageChecker instance = NamePackageChecker.getInstance();
		Assert.assertTrue(instance.namePackageIsValid("test123.test.Vest"));
		Assert.assertTrue(instance.namePackageIsValid("Test123.test.Flash"));
		Assert.assertFalse(instance.namePackageIsValid("1test.test.Zoom"));
		// The last segment is checked like the others, so its leading digit fails too.
		Assert.assertFalse(instance.namePackageIsValid("test.test.1Zoom"));
		Assert.assertFalse(instance.namePackageIsValid("te st.test.Zoom"));
		Assert.assertFalse(instance.namePackageIsValid("test.test.Zo om"));
	}

}
