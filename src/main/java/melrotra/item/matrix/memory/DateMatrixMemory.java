package melrotra.item.matrix.memory;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Objects;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.format.ParseTimestamp;

/**
 * Stores a date matrix as Timestamp[][]; cells are objects and may be null until set.
 */
public class DateMatrixMemory implements IMatrixMemory
{

    /**
     * Sets item as string.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#setItemAsString(int, int, Object[],
     *      String, IMatrixFormat)
     */
    public void setItemAsString(int iRow, int iColumn, Object[] data, String stringValue,
                                IMatrixFormat format)
            throws MatrixCellParseException
    {
        Timestamp[][] dData = (Timestamp[][]) data;
        try
        {
            Timestamp ts = ParseTimestamp.parse(stringValue, format);
            dData[iRow][iColumn] = ts;
        } catch (ParseException ex)
        {
        	 // In lenient mode an unparsable value becomes the epoch timestamp (0 ms) instead of
        	 // failing, so the cell is never left stale.
        	 if (format.strictParsing()) 
             	throw new MatrixCellParseException(iRow, iColumn, stringValue, ex);
             else dData[iRow][iColumn] = new Timestamp(0);

        }
    }

    public Object[] allocate(int sizeX, int sizeY)
    {
        // Allocates the same Timestamp[][] as the object form, which lets the conversions below
        // return the array itself.
        return allocateAsObjectMatrix(sizeX, sizeY);
    }

    /**
     * Returns Y size of matrix.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#getSizeY(Object[])
     */
    public int getSizeY(Object[] data)
    {
        return (data == null) || (data.length == 0) ? 0 : ((Timestamp[][]) data)[0].length;
    }

    /**
     * Copy matrix.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#copy(Object[])
     */
    public Object[] copy(Object[] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        Timestamp[][] dData = (Timestamp[][]) data;
        int sizeX = dData.length;
        int sizeY = dData[0].length;
        Timestamp[][] newOne = new Timestamp[sizeX][sizeY];
        // Copies Timestamp references, not the objects, so both matrices share the same Timestamp
        // instances.
        for (int i = 0; i < sizeX; i++) System.arraycopy(dData[i], 0, newOne[i], 0, sizeY);
        return newOne;
    }

    /**
     * Tests of values are equal.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#equals(Object[], int, int, Object[], int, int)
     */
    public boolean equals(Object[] data1, int iRow1, int iCol1, Object[] data2, int iRow2, int iCol2)
    {
        // Two empty cells are equal; an empty cell and a date are not.
        return Objects.equals(((Timestamp[][]) data1)[iRow1][iCol1], ((Timestamp[][]) data2)[iRow2][iCol2]);
    }

    /**
     * Assigns value.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#assign(Object[], int, int, Object[],
     *      int, int)
     */
    public void assign(Object[] dataTo, int iRowTo, int iColTo, Object[] dataFrom, int iRowFrom,
                       int iColFrom)
    {
        ((Timestamp[][]) dataTo)[iRowTo][iColTo] = ((Timestamp[][]) dataFrom)[iRowFrom][iColFrom];
    }

    /**
     * Converts unified matrix as two as object two-dimensios.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#convertToObjectMatrix(Object[])
     */
    public Object[][] convertToObjectMatrix(Object[] data)
    {
        // Returns the same array with no copy, so changes through the result change this matrix.
        return (Timestamp[][]) data;
    }

    /**
     * Converts object two-dimensional as unified matrix.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#convertFromObjectMatrix(Object[][])
     */
    public Object[] convertFromObjectMatrix(Object[][] data)
    {
        // Returns the given array unchanged; it must hold Timestamp[][] or later casts in this
        // class fail.
        return data;
    }

    /**
     * Allocate two-dimensional object matrix.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#allocateAsObjectMatrix(int, int)
     */
    public Object[][] allocateAsObjectMatrix(int sizeX, int sizeY)
    {
        return new Timestamp[sizeX][sizeY];
    }

    /**
     * Returns string representation of timestamp
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#getItemAsString(int, int, Object[],
     *      IMatrixFormat)
     */
    public String getItemAsString(int iRow, int iColumn, Object[] data,
                                  IMatrixFormat format)
    {
        Timestamp[][] tsData = (Timestamp[][]) data;
        // A null cell is returned as null.
        if (tsData[iRow][iColumn] == null) return null;
        return format.getDateTimeFormat().format(tsData[iRow][iColumn]);
    }

    /**
     * Transposes matrix.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#transpose(java.lang.Object[])
     */
    public Object[] transpose(Object[] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        Timestamp[][] tsData = (Timestamp[][]) data;
        int rows = tsData.length;
        int cols = tsData[0].length;
        // Result has the dimensions swapped: rows x cols becomes cols x rows, with references
        // shared, not copied.
        Timestamp[][] result = new Timestamp[cols][rows];
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) result[j][i] = tsData[i][j];
        return result;
    }

    /**
     * Returns object of cell as object
     */
    public Object convertValueToObject(Object[] data, int x, int y)
    {
        // Unlike the numeric and boolean versions there is no null or empty check, so a null
        // matrix throws.
        return ((Timestamp[][]) data)[x][y];
    }

    /**
     * Returns X size.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#getSizeX(java.lang.Object[])
     */
    public int getSizeX(Object[] data)
    {
        // X size is the row count; null counts as 0.
        return data == null ? 0 : data.length;
    }

}
