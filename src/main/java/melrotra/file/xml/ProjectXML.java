/*
 * Saves and loads the project file: the project name and two settings flags. toXML writes name,
 * useThreads and debug as child elements of the root. fromXML checks the root tag, reads the name
 * as raw text and the flags through readBoolean, and returns both in a ProjectNameAndSettings.
 */
package melrotra.file.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import melrotra.item.settings.ProjectSettings;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

/**
 * XML of the project file:
 * &lt;project&gt;&lt;name&gt;calc&lt;/name&gt;&lt;useThreads&gt;false&lt;/useThreads&gt;&lt;debug&gt;false&lt;/debug&gt;&lt;/project&gt;
 */
public class ProjectXML {

	private static final String PROJECT = "project";
	private static final String NAME = "name";
	private static final String USE_THREADS = "useThreads";
	private static final String DEBUG = "debug";

	/**
	 * The name and settings read from a project file.
	 */
	public static class ProjectNameAndSettings {
		private String name;
		private ProjectSettings settings;

		public ProjectNameAndSettings(String name, ProjectSettings settings) {
			this.name = name;
			this.settings = settings;
		}

		public String getName() {
			return name;
		}

		public ProjectSettings getSettings() {
			return settings;
		}
	}

	public static String toXML(String projectName, ProjectSettings s) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = (Element) doc.appendChild(doc.createElement(PROJECT));
		// appendChild returns the appended node, so the element can be filled in the same
		// expression.
		root.appendChild(doc.createElement(NAME)).setTextContent(projectName);
		root.appendChild(doc.createElement(USE_THREADS)).setTextContent(Boolean.toString(s.doesUseThreads()));
		root.appendChild(doc.createElement(DEBUG)).setTextContent(Boolean.toString(s.isDebug()));
		return XMLWriter.documentToString(doc);
	}

	public static ProjectNameAndSettings fromXML(String xml) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!PROJECT.equals(root.getTagName())) {
			throw new XMLException("The project file starts with " + root.getTagName() + " instead of " + PROJECT);
		}
		// The name is not trimmed, so whitespace around it in the file becomes part of the name.
		String name = XMLParser.getTheChildWithTag(root, NAME).getTextContent();
		// Settings start from the default constructor, and only the two flags are overwritten.
		ProjectSettings settings = new ProjectSettings();
		settings.setUseThreads(readBoolean(root, USE_THREADS));
		settings.setDebug(readBoolean(root, DEBUG));
		return new ProjectNameAndSettings(name, settings);
	}

	private static boolean readBoolean(Element parent, String tag) throws XMLException {
		// Whitespace around the flag is trimmed, so indented files still read. Case must match
		// exactly, so "True" is rejected.
		String text = XMLParser.getTheChildWithTag(parent, tag).getTextContent().trim();
		// Boolean.parseBoolean alone would turn any other text into false, so this check rejects a
		// typo instead of quietly clearing the flag.
		if (!text.equals("true") && !text.equals("false")) {
			throw new XMLException("The project flag " + tag + " is " + text + " instead of true or false");
		}
		return Boolean.parseBoolean(text);
	}
}
