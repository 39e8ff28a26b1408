/*
 * Stores a boolean matrix as a boolean[][] handed around as Object[], where the first index is the
 * row (X size) and the second the column (Y size). Cells are read and written as text through the
 * boolean format of the given IMatrixFormat. The matrix can also be copied, compared cell by cell,
 * transposed, and converted to and from a Boolean[][] object form. Every method casts its Object[]
 * argument to boolean[][], so the array must have come from allocate, copy, transpose or
 * convertFromObjectMatrix here.
 */
package melrotra.item.matrix.memory;

import java.text.ParseException;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.IMatrixFormat;

public class BooleanMatrixMemory implements IMatrixMemory
{
    public String getItemAsString(int iRow, int iColumn, Object[] data,
                                  IMatrixFormat format)
    {
        boolean[][] bdata = (boolean[][]) data;
        boolean v = bdata[iRow][iColumn];
        return format.getBooleanFormat().format(v);
    }

    public void setItemAsString(int iRow, int iColumn, Object[] data,
                                String stringValue, IMatrixFormat format)
            throws MatrixCellParseException
    {
        boolean[][] bdata = (boolean[][]) data;
        try
        {
            // A string that the boolean format rejects leaves the cell unchanged and is reported
            // as a MatrixCellParseException carrying the row, column and input text.
            boolean v = format.getBooleanFormat().parse(stringValue);

            bdata[iRow][iColumn] = v;
        } catch (ParseException ex)
        {
            throw new MatrixCellParseException(iRow, iColumn, stringValue, ex);
        }
    }

    public Object[] allocate(int sizeX, int sizeY)
    {
        // New cells start as false, the Java default for boolean arrays.
        return new boolean[sizeX][sizeY];
    }

    public int getSizeX(Object[] data)
    {
        return data == null ? 0 : data.length;
    }

    public int getSizeY(Object[] data)
    {
        // Only row 0 is measured, so all rows are assumed to have the same length; a null or empty
        // matrix has width 0.
        return (data == null) || (data.length == 0) ? 0 : ((boolean[][]) data)[0].length;
    }

    public Object[] copy(Object[] data)
    {
        if (data == null) return null;
        // An outer array of length 0 yields null rather than an empty copy, as in the conversion
        // and transpose methods.
        if (data.length == 0) return null;
        boolean[][] bdata = (boolean[][]) data;
        int sizeX = bdata.length;
        int sizeY = bdata[0].length;
        boolean[][] newOne = new boolean[sizeX][sizeY];
        // Each row is copied separately, so the result shares no row arrays with the source.
        for (int i = 0; i < sizeX; i++) System.arraycopy(bdata[i], 0, newOne[i], 0, sizeY);
        return newOne;
    }

    public boolean equals(Object[] data1, int iRow1, int iCol1, Object[] data2, int iRow2, int iCol2)
    {
        if (((boolean[][]) data1)[iRow1][iCol1] == ((boolean[][]) data2)[iRow2][iCol2]) return true;
        else return false;
    }

    public void assign(Object[] dataTo, int iRowTo, int iColTo, Object[] dataFrom, int iRowFrom,
                       int iColFrom)
    {
        ((boolean[][]) dataTo)[iRowTo][iColTo] = ((boolean[][]) dataFrom)[iRowFrom][iColFrom];
    }

    public Object[][] convertToObjectMatrix(Object[] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        boolean[][] bdata = (boolean[][]) data;
        int sizeX = bdata.length;
        int sizeY = bdata[0].length;
        // Cells are autoboxed into a new Boolean[][], so the result does not share storage with
        // data.
        Boolean[][] newOne = new Boolean[sizeX][sizeY];
        for (int i = 0; i < sizeX; i++)
            for (int j = 0; j < sizeY; j++) newOne[i][j] = bdata[i][j];
        return newOne;
    }

    public Object[] convertFromObjectMatrix(Object[][] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        Boolean[][] bdata = (Boolean[][]) data;
        int sizeX = bdata.length;
        int sizeY = bdata[0].length;
        boolean[][] newOne = new boolean[sizeX][sizeY];
        for (int i = 0; i < sizeX; i++)
            for (int j = 0; j < sizeY; j++) newOne[i][j] = bdata[i][j];
        return newOne;
    }

    public Object[][] allocateAsObjectMatrix(int sizeX, int sizeY)
    {
        return new Boolean[sizeX][sizeY];
    }

    public Object[] transpose(Object[] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        boolean[][] bdata = (boolean[][]) data;
        int sizeX = bdata.length;
        int sizeY = bdata[0].length;
        boolean[][] newOne = new boolean[sizeY][sizeX];
        // Cell [i][j] moves to [j][i]; for a 2x3 input the result is 3x2, and bdata[0][2] lands in
        // newOne[2][0].
        for (int i = 0; i < sizeX; i++)
            for (int j = 0; j < sizeY; j++) newOne[j][i] = bdata[i][j];
        return newOne;
    }

    /**
     * Returns object of cell as object
     */
    public Object convertValueToObject(Object[] data, int x, int y)
    {
        if ((data == null) || (data.length == 0)) return null;
        return ((boolean[][]) data)[x][y];
    }
}
