/*
 * Turns a presentation into XML and back. toXML writes the optional comment, then one object
 * element per id in the order allIds gives, each built by objectToXML. fromXML checks the root
 * tag, creates an empty presentation through the project's factory, restores the comment, and
 * replays addObject for each object element in document order. Matrices are stored only by name
 * and type, and reading looks each one up again in the project, so the project must hold them
 * before fromXML is called. A PresentationException, ProjectException or IllegalArgumentException
 * raised while adding objects comes out as an XMLException.
 */
package melrotra.file.xml;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.presentation.PresentationException;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.IPresentedObjectData;
import melrotra.item.presentation.object.PresentedMatrixData;
import melrotra.item.presentation.object.PresentedText;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.Alignment;
import melrotra.item.type.MatrixType;
import melrotra.item.type.PresentedType;
import melrotra.item.type.Side;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads and writes a presentation: its comment and its objects, each with its id, its attributes
 * and either a matrix (name and type) or a text. Objects are written parents first, so they can be
 * added back in file order. The name of the presentation is not in the XML: it comes from the file.
 */
public class PresentationXML {
	private static final String PRESENTATION = "presentation";
	private static final String COMMENT = "comment";
	private static final String OBJECT = "object";
	private static final String ID = "id";
	private static final String TYPE = "type";
	private static final String MATRIX = "matrix";
	private static final String MATRIX_TYPE = "matrixType";
	private static final String TEXT = "text";
	private static final String ATTRIBUTES = "attributes";
	private static final String PARENT = "parent";
	private static final String SIDE = "side";
	private static final String ALIGNMENT = "alignment";

	public static String toXML(Presentation presentation) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = doc.createElement(PRESENTATION);
		doc.appendChild(root);
		// A null comment writes no element, and fromXML leaves the comment unset when the element
		// is absent, so null survives the round trip.
		if (presentation.getComment() != null) {
			Element comment = doc.createElement(COMMENT);
			comment.setTextContent(presentation.getComment());
			root.appendChild(comment);
		}
		try {
			// Only ids that are a root or a root's descendant are written, in the order allIds
			// builds them.
			for (String id : allIds(presentation)) {
				root.appendChild(objectToXML(doc, id, presentation.getObject(id), presentation.getAttributes(id)));
			}
		} catch (PresentationException e) {
			throw new XMLException("Writing the presentation " + presentation.getNamePackage() + " to XML got", e);
		}
		return XMLWriter.documentToString(doc);
	}

	/**
	 * Each root followed by its descendants, so every parent comes before its children.
	 */
	private static List<String> allIds(Presentation presentation) {
		List<String> ids = new ArrayList<String>();
		for (String root : presentation.getRoots()) {
			ids.add(root);
			List<String> descendants = presentation.getDescendantsOf(root);
			// A null result is taken as no descendants, so a root without children adds only
			// itself.
			if (descendants != null)
				ids.addAll(descendants);
		}
		return ids;
	}

	private static Element objectToXML(Document doc, String id, IPresentedObjectData data, PresentedAttributes attributes) {
		Element object = doc.createElement(OBJECT);
		object.setAttribute(ID, id);
		// The enum name is written and addObject reads it back with valueOf, so renaming a
		// PresentedType constant makes saved files unreadable.
		object.setAttribute(TYPE, data.getType().name());
		// Any type other than MATRIX is handled as a text, so a new presented type needs its own
		// branch here and in addObject.
		if (data.getType() == PresentedType.MATRIX) {
			MatrixData matrixData = ((PresentedMatrixData) data).getMatrixData();
			object.setAttribute(MATRIX, matrixData.getNamePackage().toString());
			object.setAttribute(MATRIX_TYPE, matrixData.getMatrixType().name());
		} else if (((PresentedText) data).getText() != null) {
			Element text = doc.createElement(TEXT);
			text.setTextContent(((PresentedText) data).getText());
			object.appendChild(text);
		}
		// Each attribute is written only when it is non-null. addObject uses hasAttribute to turn
		// an absent one back into null rather than an empty string.
		if (attributes != null) {
			Element attr = doc.createElement(ATTRIBUTES);
			if (attributes.getParentId() != null)
				attr.setAttribute(PARENT, attributes.getParentId());
			if (attributes.getSide() != null)
				attr.setAttribute(SIDE, attributes.getSide().name());
			if (attributes.getAlignment() != null)
				attr.setAttribute(ALIGNMENT, attributes.getAlignment().name());
			object.appendChild(attr);
		}
		return object;
	}

	/**
	 * Each matrix must be in the project with the type written in the XML.
	 */
	public static Presentation fromXML(NameAndPackage nap, String xml, Project p) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!PRESENTATION.equals(root.getTagName()))
			throw new XMLException("The presentation " + nap + " XML has root " + root.getTagName() + " instead of " + PRESENTATION);
		Presentation presentation = p.getFactory().newPresentation(nap);
		Element comment = XMLParser.getFirstChildWithTag(root, COMMENT);
		if (comment != null)
			presentation.setComment(comment.getTextContent());
		try {
			for (Element object : XMLParser.getChildrenWithTag(root, OBJECT)) {
				addObject(presentation, object, p);
			}
		} catch (PresentationException e) {
			throw new XMLException("Reading the presentation " + nap + " from XML got", e);
		} catch (ProjectException e) {
			throw new XMLException("Reading the presentation " + nap + " from XML got", e);
		} catch (IllegalArgumentException e) {
			throw new XMLException("Reading the presentation " + nap + " from XML got", e);
		}
		return presentation;
	}

	private static void addObject(Presentation presentation, Element object, Project p)
			throws XMLException, PresentationException, ProjectException {
		// DOM getAttribute gives an empty string when the attribute is absent, and that empty id
		// is passed on as it is.
		String id = object.getAttribute(ID);
		PresentedAttributes attributes = null;
		Element attr = XMLParser.getFirstChildWithTag(object, ATTRIBUTES);
		if (attr != null) {
			attributes = new PresentedAttributes(
					attr.hasAttribute(PARENT) ? attr.getAttribute(PARENT) : null,
					attr.hasAttribute(SIDE) ? Side.valueOf(attr.getAttribute(SIDE)) : null,
					attr.hasAttribute(ALIGNMENT) ? Alignment.valueOf(attr.getAttribute(ALIGNMENT)) : null);
		}
		// valueOf throws IllegalArgumentException for an unknown name, and fromXML wraps it in an
		// XMLException.
		if (PresentedType.valueOf(object.getAttribute(TYPE)) == PresentedType.MATRIX) {
			Matrix matrix = p.getMatrix(NameAndPackage.fromText(object.getAttribute(MATRIX)));
			MatrixType type = MatrixType.valueOf(object.getAttribute(MATRIX_TYPE));
			// The stored type must still match the matrix that the project holds under that name.
			// For example, a file saying NUMERIC for a matrix now of another type fails here
			// instead of presenting the wrong kind of data.
			if (matrix.getMatrixType() != type)
				throw new XMLException("The matrix " + matrix.getNamePackage() + " of the presented object " + id
						+ " is of type " + matrix.getMatrixType() + " instead of " + type);
			presentation.addMatrixWithId(id, matrix, attributes);
		} else {
			Element text = XMLParser.getFirstChildWithTag(object, TEXT);
			// A missing text element gives a null text, the mirror of objectToXML.
			presentation.addTextWithId(id, text == null ? null : text.getTextContent(), attributes);
		}
	}
}
