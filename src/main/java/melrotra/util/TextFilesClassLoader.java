package melrotra.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import melrotra.file.FileReadException;

/**
 * Class loader that loads classes from the URLs listed in a set of text files,
 * for example a file may specify where the jar of a library is placed.
 * The parent class loader is the one that loaded this class.
 */
public class TextFilesClassLoader extends URLClassLoader {

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return super.loadClass(name, resolve);
    }

    /**
     * Builds a class loader taking the URLs from the given text files.
     * @param path
     *  The path used to resolve the entries of the files.
     * @param filePaths
     *  The paths pointing to the text files.
     * @throws FileReadException
     */
    public TextFilesClassLoader(String path, String[] filePaths) throws FileReadException {
        // The parent is the loader of this class, so classes visible to this class win over the
        // listed URLs.
        super(loadFiles(path, filePaths), TextFilesClassLoader.class.getClassLoader());
    }

    /**
     * URLs keep the order of the files and of their entries, which sets the search order of the
     * loader.
     */
    private static URL[] loadFiles(String envPath, String[] filePaths) throws FileReadException {
        List<URL> urls = new ArrayList<URL>();
        for (String filePath : filePaths) {
            urls.addAll(URLsFromFileExtractor.urlsFromFile(envPath, new File(filePath)));
        }
        return urls.toArray(new URL[urls.size()]);
    }
}
