/*
 * Unit tests for the date and text memories. One test parses a date-time string into a one-cell
 * Timestamp matrix using the default format. The other checks that cell equality treats two null
 * cells as equal and a null cell against a value as unequal.
 */
package melrotra.item.matrix.memory;

import java.sql.Timestamp;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.DefaultMatrixFormat;

import org.junit.Assert;
import org.junit.Test;

public class DateMatrixMemoryTest
{
    @Test
    public void testSetItemAsString() throws MatrixCellParseException
    {
        // A 1x1 matrix holding a timestamp for the parsed value to overwrite.
        Timestamp[][] data = new Timestamp[][]{new Timestamp[]{new Timestamp(1000L)}};
        DateMatrixMemory dmm = new DateMatrixMemory();
        dmm.setItemAsString(0, 0, data, "2004-01-01 10:44:33", DefaultMatrixFormat.getInstance());
    }

    @Test
    public void testEmptyCellsCompare()
    {
        // Cells 0 and 2 are both null and compare equal; cell 0 against the timestamp in cell 1
        // does not.
        Timestamp[][] dates = new Timestamp[][]{new Timestamp[]{null, new Timestamp(1000L), null}};
        Assert.assertTrue(new DateMatrixMemory().equals(dates, 0, 0, dates, 0, 2));
        Assert.assertFalse(new DateMatrixMemory().equals(dates, 0, 0, dates, 0, 1));
        String[][] texts = new String[][]{new String[]{null, "a", null}};
        Assert.assertTrue(new TextMatrixMemory().equals(texts, 0, 0, texts, 0, 2));
        Assert.assertFalse(new TextMatrixMemory().equals(texts, 0, 0, texts, 0, 1));
    }
}
