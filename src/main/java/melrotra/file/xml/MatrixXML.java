/*
 * Converts a Matrix to and from XML. toXML holds the matrix's read lock while it copies out the
 * cells. Doubles and Timestamps are written directly, and any other cell goes through the type's
 * memory adapter and DefaultMatrixFormat. fromXML checks the root tag and base flag, creates the
 * matrix through the project's factory, allocates a value array of rows by columns with the same
 * adapter, and fills it cell by cell. The values are set on the matrix once, after every row has
 * been read.
 */
package melrotra.file.xml;

import java.sql.Timestamp;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.format.DefaultMatrixFormat;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.memory.IMatrixMemory;
import melrotra.item.matrix.memory.MatrixMemoryFlyweight;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.MatrixType;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

/**
 * XML of a matrix. Numbers are written as Double.toString and dates as Timestamp.toString, so
 * they come back exactly; the other cells with the DefaultMatrixFormat. The name is not in the
 * XML: it comes from where the matrix is stored.
 * <pre>
 * &lt;matrix type="NUMERIC" base="true"&gt;
 *   &lt;comment&gt;...&lt;/comment&gt;
 *   &lt;values columns="2"&gt;&lt;row&gt;&lt;cell&gt;1.5&lt;/cell&gt;&lt;cell null="true"/&gt;&lt;/row&gt;...&lt;/values&gt;
 * &lt;/matrix&gt;
 * </pre>
 * The comment is there only when set, the values only when the matrix has values. A null cell
 * (text or date) is marked as such.
 */
public class MatrixXML {

	private static final String MATRIX = "matrix";
	private static final String TYPE = "type";
	private static final String BASE = "base";
	private static final String COMMENT = "comment";
	private static final String VALUES = "values";
	private static final String COLUMNS = "columns";
	private static final String ROW = "row";
	private static final String CELL = "cell";
	private static final String NULL = "null";

	public static String toXML(Matrix m) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = (Element) doc.appendChild(doc.createElement(MATRIX));
		MatrixType type = m.getMatrixType();
		root.setAttribute(TYPE, type.toString());
		// The base flag is written as "true" or "false", the only two texts fromXML accepts.
		root.setAttribute(BASE, Boolean.toString(m.isBase()));
		if (m.getComment() != null) {
			root.appendChild(doc.createElement(COMMENT)).setTextContent(m.getComment());
		}

		// The memory adapter for the type knows the array layout. It gives the column count and
		// the text of cells that are neither doubles nor Timestamps.
		IMatrixMemory memory = MatrixMemoryFlyweight.getAdapter(type);
		IMatrixFormat format = DefaultMatrixFormat.getInstance();
		try {
			m.getMutex().lockRead();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new XMLException("Waiting to read the matrix " + m.getNamePackage() + " got", e);
		}
		try {
			Object[] values = m.getValuesAsObjArr();
			if (values != null) {
				// Rows are values.length and columns come from the adapter. For example, a 3 by 2
				// numeric matrix writes columns="2" and three rows of two cells each.
				int columns = memory.getSizeY(values);
				Element valuesElem = (Element) root.appendChild(doc.createElement(VALUES));
				valuesElem.setAttribute(COLUMNS, Integer.toString(columns));
				for (int x = 0; x < values.length; x++) {
					Element row = (Element) valuesElem.appendChild(doc.createElement(ROW));
					for (int y = 0; y < columns; y++) {
						Element cell = (Element) row.appendChild(doc.createElement(CELL));
						// Only the text and date rows are object arrays, which can hold null.
						if (values instanceof Object[][] && ((Object[][]) values)[x][y] == null) {
							cell.setAttribute(NULL, "true");
						} else if (values instanceof double[][]) {
							cell.setTextContent(Double.toString(((double[][]) values)[x][y]));
						} else if (values instanceof Timestamp[][]) {
							cell.setTextContent(((Timestamp[][]) values)[x][y].toString());
						} else {
							cell.setTextContent(memory.getItemAsString(x, y, values, format));
						}
					}
				}
			}
		} finally {
			// The read lock is released even if reading a cell throws.
			m.getMutex().unlockRead();
		}
		return XMLWriter.documentToString(doc);
	}

	/**
	 * Creates the matrix through the project's factory; it is not added to the project.
	 */
	public static Matrix fromXML(NameAndPackage nap, String xml, Project project) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!MATRIX.equals(root.getTagName())) {
			throw new XMLException("The matrix " + nap + " starts with " + root.getTagName() + " instead of " + MATRIX);
		}
		try {
			MatrixType type = MatrixType.valueOf(root.getAttribute(TYPE));
			String base = root.getAttribute(BASE);
			// This check is strict because Boolean.parseBoolean would read any text other than
			// "true" as false.
			if (!base.equals("true") && !base.equals("false")) {
				throw new XMLException("The matrix " + nap + " has base " + base + " instead of true or false");
			}
			Matrix m = project.getFactory().newMatrix(nap, type, Boolean.parseBoolean(base));
			Element comment = XMLParser.getFirstChildWithTag(root, COMMENT);
			if (comment != null) {
				m.setComment(comment.getTextContent());
			}

			Element valuesElem = XMLParser.getFirstChildWithTag(root, VALUES);
			if (valuesElem != null) {
				IMatrixMemory memory = MatrixMemoryFlyweight.getAdapter(type);
				IMatrixFormat format = DefaultMatrixFormat.getInstance();
				// A non-numeric columns attribute fails parseInt with NumberFormatException,
				// caught as IllegalArgumentException.
				int columns = Integer.parseInt(valuesElem.getAttribute(COLUMNS));
				List<Element> rows = XMLParser.getChildrenWithTag(valuesElem, ROW);
				Object[] values = memory.allocate(rows.size(), columns);
				for (int x = 0; x < rows.size(); x++) {
					List<Element> cells = XMLParser.getChildrenWithTag(rows.get(x), CELL);
					// Every row must have exactly the declared number of cells. One cell missing
					// or one extra fails the whole matrix.
					if (cells.size() != columns) {
						throw new XMLException("The row " + x + " of the matrix " + nap + " has " + cells.size() + " cells instead of " + columns);
					}
					for (int y = 0; y < columns; y++) {
						Element cell = cells.get(y);
						if ("true".equals(cell.getAttribute(NULL))) {
							// Only object-array layouts may hold nulls. A null-marked cell there
							// is left as allocate gave it, and a null mark in a double matrix is
							// refused.
							if (!(values instanceof Object[][])) {
								throw new XMLException("The " + type + " matrix " + nap + " cannot have a null cell");
							}
						} else if (values instanceof double[][]) {
							((double[][]) values)[x][y] = Double.parseDouble(cell.getTextContent());
						} else if (values instanceof Timestamp[][]) {
							((Timestamp[][]) values)[x][y] = Timestamp.valueOf(cell.getTextContent());
						} else {
							// Any other cell is parsed by the adapter with the default format. A
							// cell it cannot parse raises MatrixCellParseException, caught below.
							memory.setItemAsString(x, y, values, cell.getTextContent(), format);
						}
					}
				}
				// The values are set in one call after every cell has parsed, so a bad cell stops
				// the load before the matrix gets any values.
				m.setValuesAsObjArrAndNotify(values);
			}
			return m;
		} catch (IllegalArgumentException e) {
			throw new XMLException("Reading the matrix " + nap + " got", e);
		} catch (ProjectException e) {
			throw new XMLException("Reading the matrix " + nap + " got", e);
		} catch (MatrixCellParseException e) {
			throw new XMLException("Reading the matrix " + nap + " got", e);
		} catch (ArgumentException e) {
			throw new XMLException("Reading the matrix " + nap + " got", e);
		}
	}
}
