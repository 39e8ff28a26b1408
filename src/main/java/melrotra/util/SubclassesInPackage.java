package melrotra.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Use java reflection to find all the class in a certain package that extend a certain superclass.
 */
public class SubclassesInPackage {

    /**
     * Scans all the classes in the given directories and jars which belong
     * to the given package and subpackages.
     * 
     * @param packageName
     *  The base package
     * @param baseClass
     *  The class the found classes must extend.
     * @param classesAndJars
     *  The classes and jar where to retrieve the classes
     * @return
     *  The classes
     * @throws ClassNotFoundException
     */
    public static String [] find(String packageName, Class<?> baseClass, URI [] classesAndJars) throws ClassNotFoundException {
        List<String> classes = new ArrayList<String>();
        find(packageName, baseClass, classes, classesAndJars);
        return classes.toArray(new String[classes.size()]);
    }

    /**
     * Scans the classes and jars reachable from the class loader of the base class.
     * @param packageName
     *  The base package
     * @param baseClass
     *  The class the found classes must extend.
     * @return
     * The classes
     * @throws ClassNotFoundException
     */
    public static String [] find(String packageName, Class<?> baseClass) throws ClassNotFoundException {        
        URI [] classesAndJars = gatherClassesDirsAndJars(baseClass.getClassLoader());
        return find(packageName, baseClass, classesAndJars);
    }

    private static void find(String packageName, Class<?> baseClass, List<String> classes, URI [] classesAndJars)
            throws ClassNotFoundException {
        // Directory scanning needs a leading slash to join onto the root path; jar entry names
        // have none, so both forms are kept.
        String packPath = packageName.replace('.', '/');
        String packPathTrim;
        if (!packPath.startsWith("/")) {
            packPathTrim = packPath;
            packPath = "/" + packPath;
        } else {
            packPathTrim = packPath.substring(1);
        }

        for (URI uri : classesAndJars) {
            File file = new File(uri);
            if (file.exists()) {
                if (file.isDirectory()) {
                    // Built from the URI path, so the directory must be a file URI whose decoded
                    // path is a real location.
                    File source = new File(uri.getPath() + packPath);
                    if (source.exists()) {
                        inspectDirectory(packageName, baseClass, classes, source);
                    }
                } else {
                    // Any existing non-directory is opened as a jar; a file that is not a jar only
                    // prints an IOException.
                    inspectJAR(baseClass, classes, file, packPathTrim);

                }
            }
        }
    }

    public static URI[] gatherClassesDirsAndJars(ClassLoader classLoader) throws ClassNotFoundException {
        if (classLoader instanceof URLClassLoader) {
            URLClassLoader ucl = (URLClassLoader) classLoader;
            URL[] urls = ucl.getURLs();
            URI[] uris = new URI[urls.length];
            for (int i=0; i<urls.length; i++) {
                try {
                    uris[i] = urls[i].toURI();
                } catch (URISyntaxException e) {
                    throw new ClassNotFoundException("Getting the url " + urls[i] + " got", e);
                }                
            }
            return uris;
        } else {
            // Fallback when the loader exposes no URLs; paths come from java.class.path split on
            // the platform separator.
            String [] paths = System.getProperty("java.class.path").split(File.pathSeparator);
            URI[] uris = new URI[paths.length];
            for (int i=0; i<paths.length; i++) {
                // The file gives its own absolute, escaped URI, whatever the platform's path form.
                uris[i] = new File(paths[i]).toURI();
            }
            return uris;
        }
    }

    /**
     * Check if a class name must be added to the list of classes found: it must be a public,
     * not abstract subclass of the base class.
     */
    private static boolean isToAdd(String className, Class<?> baseClass) throws ClassNotFoundException {
        boolean toAdd;
        try {
            // Each candidate is loaded but not initialized, so no static initializer of a scanned
            // class runs here.
            Class<?> newClass = Class.forName(className, false, SubclassesInPackage.class.getClassLoader());
            // Throws ClassCastException when the class is not assignable to baseClass; baseClass
            // itself passes this check, and is left out below.
            newClass.asSubclass(baseClass);
            int mods = newClass.getModifiers();
            // avoid the base class itself, abstract classes or not public classes
            if (newClass != baseClass && Modifier.isPublic(mods) && !Modifier.isAbstract(mods)) {
                toAdd = true;
            } else {
                toAdd = false;
            }
        } catch (ClassCastException e) { // if cannot be cast to the given class
            toAdd = false;
        } catch (NoClassDefFoundError e) {
            System.out.print("Trying to find the class " + className + " got");
            e.printStackTrace();
            toAdd = false;
        } catch (UnsatisfiedLinkError e) {
            System.out.print("Trying to find the class " + className + " got");
            e.printStackTrace();
            toAdd = false;
        }
        return toAdd;
    }

    private static void inspectJAR(Class<?> baseClass, List<String> classes, File file, String packPath)
            throws ClassNotFoundException {
        try (JarFile jar = new JarFile(file)) {
            Enumeration<JarEntry> entries=jar.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The prefix ends with a slash, so sibling packages sharing the prefix, e.g. a.bc
                // for a.b, are left out; subpackages are included.
                if (name.startsWith(packPath + "/") && name.endsWith(".class") ) {
                    // 6 is the length of ".class".
                    String className = name.substring(0, name.length() - 6);
                    if (className.startsWith("/")) {
                        className = className.substring(1);
                    }
                    className = className.replace('/', '.');
                    if (isToAdd(className, baseClass)) {
                        classes.add(className);
                    }
                }
            }
        } catch (IOException ioe) {
            System.err.println(ioe);
        }
    }

    /**
     * Looks in the directory 'directory' for java classes extending the class 'baseClass' and
     * puts them on the list named in 'classes' prepended with the package name get while parsing the file tree.
     * @param packageName
     * @param baseClass
     * @param classes
     * @param directory
     * @throws ClassNotFoundException
     */
    private static void inspectDirectory(String packageName, Class<?> baseClass, List<String> classes, File directory)
            throws ClassNotFoundException {
        // listFiles returns null on an I/O error, which would throw NullPointerException here.
        File [] files = directory.listFiles();
        for (int i=0; i<files.length;i++) {
            File file = files[i];
            String name = file.getName();
            if (file.isFile() && name.endsWith(".class")) {
                name = name.substring(0, name.length() - 6);
                String className = packageName + "." + name;
                if (isToAdd(className, baseClass)) {
                    classes.add(className);
                }
            } else if (file.isDirectory()) {
                // recursive add for the subpackage
                String subpackage = packageName + "." + file.getName();
                inspectDirectory(subpackage, baseClass, classes, file);
            }
        }
    }

}
