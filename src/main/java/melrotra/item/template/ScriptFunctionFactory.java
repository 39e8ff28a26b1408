/*
 * Finds the IFunctionMaker implementations in the script package at construction and keys each by
 * the script type it reports, in a TreeMap sorted by type name. Every lookup goes through that map
 * and throws ScriptNotFoundException for an unknown type. Script and template paths are resolved
 * by trying the application directory first and then each script directory URL in list order,
 * returning the first existing file. If a maker fails to load or instantiate, the constructor logs
 * the error and stops, so only types registered before the failure are available.
 */
package melrotra.item.template;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.template.script.IFunctionMaker;
import melrotra.util.SubclassesInPackage;

public class ScriptFunctionFactory implements IScriptFunctionFactory {
    private static Logger log = Logger.getLogger("ScriptFunctionFactory");
    /**
     * Two makers reporting the same type leave only the one registered last.
     */
    private Map<String,IFunctionMaker> mapFunctionMakerByScriptType = new TreeMap<String,IFunctionMaker>(); 
    /**
     * Searched in list order after appDir; the list is held by reference, so later changes to it
     * affect lookups.
     */
    private List<URL> lstScriptDirectories;
    private String appDir;

    public ScriptFunctionFactory(String appDir, List<URL> lstScriptDirectories) {
        this.appDir = appDir;
        this.lstScriptDirectories = lstScriptDirectories;
        try {
            String[] classNames = SubclassesInPackage.find("melrotra.item.template.script", IFunctionMaker.class);
            for(int i = 0; i < classNames.length; i++) {
                Class functionMakerClass = Class.forName(classNames[i]);
                // Interfaces among the found names are skipped because newInstance cannot create
                // them.
                if(functionMakerClass.isInterface()) continue;
                // Each maker needs an accessible no-argument constructor; otherwise the exception
                // ends registration of all remaining names.
                IFunctionMaker functionMaker = (IFunctionMaker)functionMakerClass.newInstance();
                mapFunctionMakerByScriptType.put(functionMaker.getScriptType(), functionMaker);
            }
        } catch(ClassNotFoundException e) {
           log.log(Level.SEVERE, "Script function factory not initialized because", e);
        } catch(InstantiationException e) {
            log.log(Level.SEVERE, "Script function factory not initialized because", e);
        } catch(IllegalAccessException e) {
            log.log(Level.SEVERE, "Script function factory not initialized because", e);
        }    
    }

    /**
     * @see melrotra.item.template.IScriptFunctionFactory#getScriptFunction(java.lang.String, java.lang.String)
     */
    @Override
    public ScriptFunction getScriptFunction(String scriptType, String scriptPath) throws ScriptNotFoundException {
        try {
            IFunctionMaker maker = mapFunctionMakerByScriptType.get(scriptType);
            // The path is resolved before the type is checked, so when both the type is unknown
            // and the file is missing, the missing file is reported.
            String realPath = getRealScriptPath(scriptPath);
            if(maker == null) throw new ScriptNotFoundException("Script type "+scriptType+" not found");
            return maker.make(realPath);
        } catch(SecurityException e) {
            throw new ScriptNotFoundException("Building a script function from " + scriptType + " and path " + scriptPath + " got", e);
        } catch(IllegalArgumentException e) {
            throw new ScriptNotFoundException("Building a script function from " + scriptType + " and path " + scriptPath + " got", e);
        } catch (ScriptFunctionException e) {
            throw new ScriptNotFoundException("Building a script function from " + scriptType + " and path " + scriptPath + " got", e);
        }
    }

    private String getRealScriptPath(String scriptPath) throws ScriptFunctionException {
        //first look in the app directory
        String path = appDir + "/" + scriptPath;
        if(new File(path).exists()) {
            return path;
        }
        //else find the file path taking the define script directories in account
        for(URL scriptDirectory: lstScriptDirectories){
            try {
                // A relative scriptPath resolves against the directory URL; a directory URL
                // without a trailing slash resolves against its parent, because URL resolution
                // drops the last path segment.
                URL scriptFileUrl = new URL(scriptDirectory, scriptPath );
                File scriptFile = null;
                try {
                    // File(URI) accepts only hierarchical file URIs; a URISyntaxException here
                    // ends the whole search instead of moving on to the next directory.
                    scriptFile = new File(scriptFileUrl.toURI());
                } catch(URISyntaxException e) {
                    throw new ScriptFunctionException("converting the script path to an URI got", e);
                }
                if(scriptFile.exists()) {
                    return scriptFile.getAbsolutePath();
                }
            } catch (MalformedURLException e) {
                throw new ScriptFunctionException("Building the script file URL for " + scriptPath + " got", e);
            }
        }
        // Reached when neither appDir nor any listed directory holds the file, including when the
        // list is empty.
        throw new ScriptFunctionException("Did not find the script "+ scriptPath);
    }

    /**
     * @see melrotra.item.template.IScriptFunctionFactory#getScriptTypes()
     */
    @Override
    public String[] getScriptTypes() {
        // TreeMap keys come out in ascending order, so the types are returned sorted.
        Set<String> scriptTypes = mapFunctionMakerByScriptType.keySet();
        return scriptTypes.toArray(new String[scriptTypes.size()]);
    }

    /**
     * @see melrotra.item.template.IScriptFunctionFactory#getFileExtensionForType(java.lang.String)
     */
    @Override
    public String getFileExtensionForType(String scriptType) throws ScriptNotFoundException {
        IFunctionMaker maker = mapFunctionMakerByScriptType.get(scriptType);
        if(maker != null) {
            return  maker.getFileExtension();
        } else {
            throw new ScriptNotFoundException("Script type "+scriptType+" not found");
        }
    }

    /**
     * @see melrotra.item.template.IScriptFunctionFactory#getTemplateFileForType(java.lang.String)
     */
    @Override
    public String getTemplateFileForType(String scriptType) throws ScriptNotFoundException {
        IFunctionMaker maker = mapFunctionMakerByScriptType.get(scriptType);
        if(maker != null) {
            // The maker's template path goes through the same appDir-then-directories search as
            // scripts.
            String path = maker.getTemplateFilePath();
            try {
                path = getRealScriptPath(path);
                log.info("template file path on script path: " + path);
                return path;
            } catch (ScriptFunctionException e) {
              throw new ScriptNotFoundException("Getting the protype file " + path + " for the script type " + scriptType + " got", e);
            }
        } else {
            throw new ScriptNotFoundException("Script type "+scriptType+" not found");
        }
    }

	@Override
	public String getHelpHtmlPageForType(String scriptType)	throws ScriptNotFoundException {
        IFunctionMaker maker = mapFunctionMakerByScriptType.get(scriptType);
        if(maker != null) {
            // Unlike the template file, the help page is returned exactly as the maker gives it,
            // with no path lookup.
            return maker.getHelpHtmlPage();
        } else {
            throw new ScriptNotFoundException("Script type "+scriptType+" not found");
        }
	}
}
