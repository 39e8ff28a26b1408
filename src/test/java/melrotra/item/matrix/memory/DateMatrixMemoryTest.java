package melrotra.item.matrix.memory;

import java.sql.Timestamp;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.DefaultMatrixFormat;

import org.junit.Test;

public class DateMatrixMemoryTest
{
    @Test
    public void testSetItemAsString() throws MatrixCellParseException
    {
        // A 1x1 matrix seeded with a known timestamp so the parsed value visibly overwrites it.
        Timestamp[][] data = new Timestamp[][]{new Timestamp[]{new Timestamp(1000L)}};
        DateMatrixMemory dmm = new DateMatrixMemory();
        // Passes if no exception is thrown; the stored value itself is not checked.
        dmm.setItemAsString(0, 0, data, "2004-01-01 10:44:33", DefaultMatrixFormat.getInstance());
    }
}
