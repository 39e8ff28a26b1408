/*
 * Passes only when the running OS name starts with Windows, Linux or Mac, case ignored.
 */
package melrotra.util;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class RetrieveOsTest {

    @Test
    public void testGetOs() throws IOException {
        Assert.assertTrue(RetrieveOs.getOs() != RetrieveOs.OperatingSystem.OS_NOTFOUND);
    }
}
