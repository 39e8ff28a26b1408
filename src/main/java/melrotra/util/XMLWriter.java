package melrotra.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Utility class to make the building and writing of XML documents easier.
 * 
 */
public class XMLWriter {

	/**
	 * Creates a new document.
	 * @return	created document
	 * @throws XMLException		If an error occurs creating the document
	 */	
	public static Document buildDocument() throws XMLException {
		try {
			// A fresh factory per call keeps this method free of shared state.
			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			final DocumentBuilder db = dbf.newDocumentBuilder();
			return db.newDocument();
		}
		catch (ParserConfigurationException pce) {
			// The cause is only concatenated into the message, not chained, so its stack trace is
			// lost.
			throw new XMLException("Error creating the empty document" + pce);
		}
	}
	
	/**
	 * Converts a document to XML string.
	 * @param document			Document to convert
	 * @return					XML document as it was a string
	 * @throws XMLException		If an error occurs converting the XML
	 */
	public static String documentToString(Document document) throws XMLException {
		try {
			// The default transformer is an identity copy with no indentation, so output has no
			// added whitespace.
			final Transformer tF = TransformerFactory.newInstance().newTransformer();
			final StringWriter outW = new StringWriter(); 
			tF.transform(new DOMSource(document), new StreamResult(outW));
			// The result normally starts with an XML declaration before the root element.
			return outW.toString();
		}
		catch (TransformerFactoryConfigurationError tce) {
			// As in buildDocument, the cause only appears in the message text.
			throw new XMLException("Converting the XML document to a string got" + tce);
		}
		catch (TransformerConfigurationException tce) {
			throw new XMLException("Converting the XML document to a string got" + tce);
		}
		catch (TransformerException te) {
			throw new XMLException("Converting the XML document to a string got" + te);
		}
	}

}
