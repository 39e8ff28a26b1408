/*
 * Builds a small DOM document through XMLWriter.buildDocument and checks the text that
 * documentToString produces.
 */
package melrotra.util;

import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class to test the {@link XMLWriter} class
 *
 */
public class XMLWriterTest {
	
	/**
	 * Tests the {@link XMLWriter#documentToString(org.w3c.dom.Document)} method.
	 * @throws XMLException 	never
	 */
	@Test
	public void testDocumentToString() throws XMLException {
		final Document document = XMLWriter.buildDocument();
		final Element house = (Element)document.appendChild(document.createElement("house"));
		final Element floor1 = (Element)house.appendChild(document.createElement("floor1"));
		floor1.setAttribute("window", "squared");
		final Element floor2 = (Element)house.appendChild(document.createElement("floor2"));
		floor2.setTextContent("floor2");
		final String text = XMLWriter.documentToString(document);
		// floor1 has an attribute but no content, so it is written as an empty-element tag;
		// contains is used because the output may begin with an XML declaration.
		final String expected = "<house><floor1 window=\"squared\"/><floor2>floor2</floor2></house>";
		Assert.assertTrue(text.contains(expected));
	}
	
}
