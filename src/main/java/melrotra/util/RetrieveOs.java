package melrotra.util;

import java.io.IOException;
import java.util.Locale;

/**
 * Retrieves the operating system the program is running on.
 */
public class RetrieveOs {
    /** Check the current Operating System */
    public static OperatingSystem getOs() throws IOException {
        String osText = getOsText();
        // The os.name property can be unset, and that case is reported as an IOException instead
        // of OS_NOTFOUND.
        if (osText == null) {
            throw new IOException("OS property not found");
        }
        // A fixed locale keeps the upper-casing from depending on the default locale's case rules.
        String os = osText.toUpperCase(Locale.ENGLISH);
        if (os.startsWith("WINDOWS")) {
            return OperatingSystem.OS_WIN;
        } else if (os.startsWith("LINUX")) {
            return OperatingSystem.OS_LINUX;
        } else if (os.startsWith("MAC")) {
            return OperatingSystem.OS_MACOSX;
        } else {
            return OperatingSystem.OS_NOTFOUND;
        }
    }

    /** Retrieves the Operating system text as declared in the system */
    public static String getOsText() {
        return System.getProperty("os.name");
    }

    public static enum OperatingSystem {
        OS_NOTFOUND,
        OS_WIN,
        OS_LINUX,
        OS_MACOSX;
    }
}
