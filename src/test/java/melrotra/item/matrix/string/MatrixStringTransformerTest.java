/*
 * Tests MatrixStringTransformer in both directions. One test parses a single string row with the
 * numeric memory under a lenient, comma-decimal format; the other formats a timestamp row with the
 * date memory and the default format.
 */
package melrotra.item.matrix.string;

import java.sql.Timestamp;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.DefaultMatrixFormat;
import melrotra.item.matrix.format.MutableMatrixFormat;
import melrotra.item.matrix.memory.DateMatrixMemory;
import melrotra.item.matrix.memory.NumericMatrixMemory;
import melrotra.test.JUnitMatrices;

import org.junit.Assert;
import org.junit.Test;

public class MatrixStringTransformerTest {

	@Test
	public void testFromStringMatrix() throws MatrixCellParseException {
		// One row of five cells, so the parsed result must be a 1x5 double array.
		String[][] input = new String[][] { { "240,30", "8E0615301B",
				"8E0615301A", "1J0615301D", "1J0615301E" } };
		MutableMatrixFormat format = new MutableMatrixFormat();
		// With strict parsing off, the test expects cells that are not plain numbers to parse
		// without a MatrixCellParseException.
		format.setStrictParsing(false);
		// A comma separator makes "240,30" read as 240.3.
		format.setDecimalSeparator(',');
		double[][] dKOValues = (double[][]) MatrixStringTransformer
				.fromStringMatrix(input, new NumericMatrixMemory(), format);
		// The other four expected entries record what the numeric memory returns for those cells
		// in non-strict mode.
		JUnitMatrices.assertEquals(new double[][] { { 240.3, Double.MAX_VALUE, Double.MAX_VALUE, 1.0, 1.0 } }, dKOValues);
	}

	@Test
	public void testEmptyDateCellGivesNull() {
		// A null cell next to Timestamp(0), the epoch, checks that missing and real dates are told
		// apart.
		String[][] text = MatrixStringTransformer.toStringMatrix(new Timestamp[][] { { null, new Timestamp(0) } },
				new DateMatrixMemory(), DefaultMatrixFormat.getInstance());
		// A null timestamp must stay null, not become an empty string.
		Assert.assertNull(text[0][0]);
		// The epoch is a real date and must format to some string.
		Assert.assertNotNull(text[0][1]);
	}

}
