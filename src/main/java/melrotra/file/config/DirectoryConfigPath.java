package melrotra.file.config;

/**
 * Keeps every configuration file in one directory: "machine" is machine.xml there.
 */
public class DirectoryConfigPath implements IConfigPath {

	private String dir;

	public DirectoryConfigPath(String dir) {
		this.dir = dir;
	}

	@Override
	public String getPathOf(String key) throws ConfigPathException {
		// Only the key "machine" is known; every other key throws.
		if ("machine".equals(key)) {
			// For example, the directory "/m" gives "/m/machine.xml".
			return dir + "/machine.xml";
		}
		throw new ConfigPathException("No configuration file known with key " + key);
	}
}
