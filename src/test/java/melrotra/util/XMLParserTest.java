/*
 * Checks XMLParser's child lookups on small parsed documents. Each test finds the parent with the
 * DOM's getElementsByTagName, then checks the count, the text or the exception the lookup gives.
 */
package melrotra.util;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class to test the {@link XMLParser} class
 *
 */
public class XMLParserTest {

	/**
	 * Tests the {@link XMLParser#getChildrenWithTag(Element, String)} operation.
	 * @throws XMLException		never
	 */
    @Test
	public void testGetChildrenWithTag() throws XMLException {
		final String docText = "<house>" +
				"<floor1>" +
				"<window1/>" +
				"<window2/>" +
				"</floor1>" +
				"<floor2>" +
				"<window3/>" +
				"</floor2>" +
				"</house>";
		final Document document = XMLParser.buildDocumentFromXML(docText);
		final NodeList floors = document.getElementsByTagName("floor2");
		final Element floor2 = (Element)floors.item(0);
		final List<Element> windows = XMLParser.getChildrenWithTag(floor2, "window3");
		Assert.assertEquals(windows.size(), 1);
		// window2 exists, but under floor1, so the empty result shows that only direct children of
		// the given parent are searched.
		final List<Element> shouldBeEmpty = XMLParser.getChildrenWithTag(floor2, "window2");
		Assert.assertEquals(shouldBeEmpty.size(), 0);
	}

    /**
     * Tests the {@link XMLParser#getFirstChildWithTag(Element, String)} procedure.
     * @throws XMLException 	never
     */
	@Test
	public void testGetFirstChildWithTag() throws XMLException {
		final String docText = "<house>" +
				"<floor>floor1</floor>" +
				"<floor>floor1</floor>" +
				"</house>";
		final Document document = XMLParser.buildDocumentFromXML(docText);
		final NodeList houses = document.getElementsByTagName("house");
		final Element house = (Element)houses.item(0);
		// Two floor children match; getFirstChildWithTag returns the first in document order
		// instead of failing on the duplicate.
		final Element theFloor = XMLParser.getFirstChildWithTag(house, "floor");
		final String floorTextContent = theFloor.getTextContent();
		Assert.assertEquals(floorTextContent, "floor1");
	}

	/**
	 * Tests the {@link XMLParser#getTheChildWithTag(Element, String)} operation
	 * @throws XMLException		thrown also during the test
	 */
	@Test
	public void testGetTheChildWithTag() throws XMLException {
		final String docText = "<house>" +
				"<floor>floor1</floor>" +
				"<floor>floor1</floor>" +
				"<roof>theroof</roof>" +
				"</house>";
		final Document document = XMLParser.buildDocumentFromXML(docText);
		final NodeList houses = document.getElementsByTagName("house");
		final Element house = (Element)houses.item(0);
		// roof occurs once under house, so the lookup succeeds even though house also repeats
		// floor.
		final Element roof = XMLParser.getTheChildWithTag(house, "roof");
		final String roofTextContent = roof.getTextContent();
		Assert.assertEquals(roofTextContent, "theroof");
		try {
			// floor appears twice, so this call must throw XMLException; Assert.fail runs only if
			// the duplicate goes unnoticed, and the empty catch accepts the expected exception.
			XMLParser.getTheChildWithTag(house, "floor");
			Assert.fail();
		}
		catch (XMLException xmle) {}		
	}


}
