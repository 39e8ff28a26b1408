/*
 * Holds a text matrix directly as String[][], which is already an object matrix. For that reason
 * allocate delegates to allocateAsObjectMatrix, and both conversions return the very same array
 * instead of copying it. Strings are stored and returned exactly as given, without using the
 * format and without parse errors. copy and transpose build new arrays, and transpose is also
 * offered as a static helper on String[][].
 */
package melrotra.item.matrix.memory;

import java.util.Objects;

import melrotra.item.matrix.format.IMatrixFormat;

public class TextMatrixMemory implements IMatrixMemory
{
    public String getItemAsString(int iRow, int iColumn, Object[] data,
                                  IMatrixFormat format)
    {
        String[][] sdata = (String[][]) data;
        return sdata[iRow][iColumn];
    }

    public void setItemAsString(int iRow, int iColumn, Object[] data,
                                String stringValue, IMatrixFormat format)
    {
        String[][] sdata = (String[][]) data;
        // Any string, null included, is accepted unchanged; the format is not consulted.
        sdata[iRow][iColumn] = stringValue;
    }

    public Object[] allocate(int sizeX, int sizeY)
    {
       return allocateAsObjectMatrix(sizeX, sizeY);
    }

    public int getSizeX(Object[] data)
    {
        return data == null ? 0 : data.length;
    }

    public int getSizeY(Object[] data)
    {
        // Width comes from row 0 only; a null or empty matrix reports 0.
        return (data == null) || (data.length == 0) ? 0 : ((String[][]) data)[0].length;
    }

    public Object[] copy(Object[] data)
    {
        if (data == null) return null;
        // An empty outer array yields null rather than an empty copy.
        if (data.length == 0) return null;
        String[][] sdata = (String[][]) data;
        int sizeX = sdata.length;
        int sizeY = sdata[0].length;
        String[][] newOne = new String[sizeX][sizeY];
        // The rows are new arrays, while the String objects in them are shared with data.
        for (int i = 0; i < sizeX; i++) System.arraycopy(sdata[i], 0, newOne[i], 0, sizeY);
        return newOne;
    }

    public boolean equals(Object[] data1, int iRow1, int iCol1, Object[] data2, int iRow2, int iCol2)
    {
        // Two empty cells are equal; an empty cell and a text are not.
        return Objects.equals(((String[][]) data1)[iRow1][iCol1], ((String[][]) data2)[iRow2][iCol2]);
    }

    public void assign(Object[] dataTo, int iRowTo, int iColTo, Object[] dataFrom, int iRowFrom,
                       int iColFrom)
    {
        ((String[][]) dataTo)[iRowTo][iColTo] = ((String[][]) dataFrom)[iRowFrom][iColFrom];
    }

    /**
     * Converts unified matrix as two as object two-dimensios.
     *
     * @see IMatrixMemory#convertToObjectMatrix(Object[])
     */
    public Object[][] convertToObjectMatrix(Object[] data)
    {
       // Returns the same array, so changes made through the result also change data.
       return (String[][])data;
    }

    /**
     * Converts object two-dimensional as unified matrix.
     *
     * @see IMatrixMemory#convertFromObjectMatrix(Object[][])
     */
    public Object[] convertFromObjectMatrix(Object[][] data)
    {
        return data;
    }

    /**
     * Allocate two-dimensional object matrix.
     *
     * @see IMatrixMemory#allocateAsObjectMatrix(int, int)
     */
    public Object[][] allocateAsObjectMatrix(int sizeX, int sizeY)
    {
        return new String[sizeX][sizeY];
    }

    /**
     * Transposes matrix.
     */
    public Object[] transpose(Object[] data)
    {
        // The cast throws ClassCastException for anything but a String[][].
        return transpose((String[][]) data);
    }

    /**
     * Transposes unified matrix.
     */
    public static String[][] transpose(String[][] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        int rows = data.length;
        int cols = data[0].length;
        String[][] result = new String[cols][rows];
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) result[j][i] = data[i][j];
        return result;
    }

     /**
     * Returns object of cell as object
     */
    public Object convertValueToObject(Object[] data, int x, int y)
    {
        // Returns the stored String, or null for an empty cell.
        return ((String[][]) data)[x][y];
    }
}
