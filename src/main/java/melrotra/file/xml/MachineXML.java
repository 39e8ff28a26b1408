/*
 * Writes MachineSettings as three child elements and reads them back into an existing settings
 * object. fromXML is a partial update: each element that is present overrides the current value.
 * Values are parsed into locals first, and the target's setters run only after every value has
 * passed its checks.
 */
package melrotra.file.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import melrotra.item.settings.MachineSettings;
import melrotra.item.type.TriState;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

/**
 * XML of the machine settings:
 * &lt;machine&gt;&lt;useThreads&gt;NONE&lt;/useThreads&gt;&lt;debug&gt;NONE&lt;/debug&gt;&lt;threadsInPool&gt;64&lt;/threadsInPool&gt;&lt;/machine&gt;
 */
public class MachineXML {

	private static final String MACHINE = "machine";
	private static final String USE_THREADS = "useThreads";
	private static final String DEBUG = "debug";
	private static final String THREADS_IN_POOL = "threadsInPool";

	public static String toXML(MachineSettings s) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = (Element) doc.appendChild(doc.createElement(MACHINE));
		// TriState values are written with toString and read back with TriState.valueOf, so the
		// text must match an enum constant name.
		addText(doc, root, USE_THREADS, s.doesUseThreads().toString());
		addText(doc, root, DEBUG, s.isDebug().toString());
		addText(doc, root, THREADS_IN_POOL, Integer.toString(s.getNumberOfThreadsInPool()));
		return XMLWriter.documentToString(doc);
	}

	/**
	 * Writes the values read into target; an absent element leaves its value as it is.
	 */
	public static void fromXML(String xml, MachineSettings target) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!MACHINE.equals(root.getTagName())) {
			throw new XMLException("The machine settings start with " + root.getTagName() + " instead of " + MACHINE);
		}
		try {
			// Everything is read before target changes, so a refused file changes nothing.
			TriState useThreads = target.doesUseThreads();
			TriState debug = target.isDebug();
			int threads = target.getNumberOfThreadsInPool();
			Element e = XMLParser.getFirstChildWithTag(root, USE_THREADS);
			if (e != null) {
				// The text is trimmed, so whitespace around the name is accepted. An unknown name
				// throws IllegalArgumentException from valueOf, reported at the catch below.
				useThreads = TriState.valueOf(e.getTextContent().trim());
			}
			e = XMLParser.getFirstChildWithTag(root, DEBUG);
			if (e != null) {
				debug = TriState.valueOf(e.getTextContent().trim());
			}
			e = XMLParser.getFirstChildWithTag(root, THREADS_IN_POOL);
			if (e != null) {
				// Non-integer text throws NumberFormatException, an IllegalArgumentException. A
				// count below 1, such as "0", is refused, and the target keeps all three old
				// values.
				threads = Integer.parseInt(e.getTextContent().trim());
				if (threads < 1) {
					throw new XMLException("The machine settings have " + threads + " threads in the pool");
				}
			}
			// Settings change in this order only once everything has parsed. The target is never
			// left half updated by a bad file.
			target.setUseThreads(useThreads);
			target.setDebug(debug);
			target.setNumberOfThreadsInPool(threads);
		} catch (IllegalArgumentException e) {
			throw new XMLException("Reading the machine settings got", e);
		}
	}

	private static void addText(Document doc, Element parent, String tag, String text) {
		parent.appendChild(doc.createElement(tag)).setTextContent(text);
	}
}
