package melrotra.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility class to parse XML text bypassing all the hassle.
 * @see org.w3c.dom.Document
 */
public class XMLParser {

    /**
     * Builds a Document object from the given xml text
     * @param xml
     *     the text to parse
     * @return
     *     the resultant XML document
     * @throws XMLException
     *     if any problem is detected
     */
    public static Document buildDocumentFromXML(String xml) throws XMLException {
        try {
            // Reading from a StringReader means the text is parsed as characters, so any encoding
            // declared in the prolog does not change decoding.
            final InputSource xmlInputSource = new InputSource(new StringReader(xml));
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // external entities are never resolved
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Both entity features must stay off together; enabling either lets parsing read
            // content named by the document.
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            final DocumentBuilder db = dbf.newDocumentBuilder();
            return db.parse(xmlInputSource);
        }
        catch (FactoryConfigurationError fce) {
            // The whole input text goes into the message, so large documents produce large
            // exception messages.
            throw new XMLException("Creating the document from the xml text " + xml + " got", fce);
        }
        catch (ParserConfigurationException pce) {
            throw new XMLException("Creating the document from the xml text " + xml + " got", pce);
        }
        catch (SAXException saxe) {
            throw new XMLException("Creating the document from the xml text " + xml + " got", saxe);
        }
        catch (IOException ioe) {
            throw new XMLException("Creating the document from the xml text " + xml + " got", ioe);
        }
    }

    /**
     * Returns the list of child elements of a node with a given tag
     * @param parent
     *     the node containing the elements
     * @param tag
     *     the tag to get the elements for
     * @return
     *     the List of child element nodes of the parent with given tag
     */
    public static List<Element> getChildrenWithTag(Element parent, String tag) {
        // getChildNodes covers direct children only; deeper descendants with the same tag are
        // never matched.
        final NodeList children = parent.getChildNodes();
        final List<Element> elements = new ArrayList<Element>();
        for (int i = 0; i < children.getLength(); i++) {
            final Node node = children.item(i);
            // Text, comment and other non-element nodes are skipped before the cast, which would
            // otherwise fail.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                final Element elem = (Element)node;
                // The comparison is exact and case-sensitive on the qualified name, including any
                // namespace prefix.
                if (elem.getTagName().equals(tag)) {
                    elements.add(elem);
                }
            }
        }
        // Never null; empty when no direct child has the tag, and in document order otherwise.
        return elements;
    }

    /**
     * Gives back the first child with a given tag.
     * @param parent
     *     the node to get the children from
     * @param tag
     *     the tag of the node to return
     * @return
     *     the first children with the given tag or null if not found
     */
    public static Element getFirstChildWithTag(Element parent, String tag) {
        final NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                final Element elem = (Element)node;
                if (elem.getTagName().equals(tag)) {
                    return elem;
                }
            }
        }
        // Callers must handle null; use getTheChildWithTag when exactly one child is required.
        return null;
    }

    /**
     * Gives back the child with a given tag.
     * @param parent
     *     the node to get the child from
     * @param tag
     *     the tag of the node to return
     * @return
     *     the only child with the given tag
     * @throws XMLException
     *     if there isn't any child with the given tag or it is repeated
     */
    public static Element getTheChildWithTag(Element parent, String tag) throws XMLException {
        final NodeList children = parent.getChildNodes();
        Element resultElem = null;
        for (int i = 0; i < children.getLength(); i++) {
            final Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                final Element elem = (Element)node;
                if (elem.getTagName().equals(tag)) {
                    // The scan stops at the second match, so a duplicate is reported even if more
                    // follow.
                    if (resultElem != null) {
                        throw new XMLException("Found at least two children of " + parent.getTagName() + " with tag " + tag);
                    }
                    resultElem = elem;
                }
            }
        }
        if (resultElem != null) {
            return resultElem;
        }
        // Reached both for a parent with no element children and for one with none matching.
        throw new XMLException("No child found of " + parent.getTagName() + " with tag " + tag);
    }

}
