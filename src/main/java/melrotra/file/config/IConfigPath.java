package melrotra.file.config;

/**
 * Gives the path of a configuration file by its key, for example "machine".
 */
public interface IConfigPath {

	/**
	 * @throws ConfigPathException if the key is unknown
	 */
	String getPathOf(String key) throws ConfigPathException;
}
