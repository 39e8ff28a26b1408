/*
 * Keeps a numeric matrix as a double[][] behind the Object[] type, rows first. Text is formatted
 * and parsed with the decimal format of the supplied IMatrixFormat. On a parse failure,
 * setItemAsString either throws a MatrixCellParseException or writes 0.0 to the cell, depending on
 * the format's strictParsing flag. copy, transpose and the object conversions build new arrays;
 * convertToObjectMatrix boxes into Double[][] and convertFromObjectMatrix unboxes back.
 */
package melrotra.item.matrix.memory;

import java.text.ParseException;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.IMatrixFormat;

public class NumericMatrixMemory implements IMatrixMemory
{
    public String getItemAsString(int iRow, int iColumn, Object[] data,
                                  IMatrixFormat format)
    {
        double[][] ddata = (double[][]) data;
        double v = ddata[iRow][iColumn];
        return format.getDecimalFormat().format(v);
    }

    public void setItemAsString(int iRow, int iColumn, Object[] data,
                                String stringValue, IMatrixFormat format)
            throws MatrixCellParseException
    {
        double[][] ddata = (double[][]) data;
        try
        {
            double v = format.getDecimalFormat().parse(stringValue).doubleValue();
            // Infinite and NaN results are stored as Double.MAX_VALUE, so a cell set from text
            // always holds a finite number.
            if (Double.isInfinite(v) || Double.isNaN(v)) v = Double.MAX_VALUE;
            ddata[iRow][iColumn] = v;
        } catch (NumberFormatException ex)
        {
            throw new MatrixCellParseException(iRow, iColumn, stringValue, ex);
        } catch (ParseException ex)
        {
            // Without strict parsing, unparseable text becomes 0.0 instead of an error.
            if (format.strictParsing())
                throw new MatrixCellParseException(
                        iRow, iColumn, stringValue, ex);
            else ddata[iRow][iColumn] = 0.0;
        }
    }

    public Object[] allocate(int sizeX, int sizeY)
    {
        // New cells start at 0.0.
        return new double[sizeX][sizeY];
    }

    public int getSizeX(Object[] data)
    {
        return data == null ? 0 : data.length;
    }

    public int getSizeY(Object[] data)
    {
        // Width is taken from row 0 only, so rows must be of equal length; a null or empty matrix
        // gives 0.
        return (data == null) || (data.length == 0) ? 0 : ((double[][]) data)[0].length;
    }

    /**
     * Copy matrix.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#copy(Object[])
     */
    public Object[] copy(Object[] data)
    {
        if (data == null) return null;
        // An empty outer array returns null, not an empty matrix, here and in the conversion and
        // transpose methods.
        if (data.length == 0) return null;
        double[][] ddata = (double[][]) data;
        int sizeX = ddata.length;
        int sizeY = ddata[0].length;
        double[][] newOne = new double[sizeX][sizeY];
        // Rows are copied one by one, so the copy shares no row arrays with data.
        for (int i = 0; i < sizeX; i++) System.arraycopy(ddata[i], 0, newOne[i], 0, sizeY);
        return newOne;
    }

    /**
     * Tests of values are equal
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#equals(Object[], int, int, Object[], int, int)
     */
    public boolean equals(Object[] data1, int iRow1, int iCol1, Object[] data2, int iRow2, int iCol2)
    {
        // This is a plain == comparison: 0.0 and -0.0 compare equal, and a NaN cell never equals
        // anything, itself included.
        if (((double[][]) data1)[iRow1][iCol1] == ((double[][]) data2)[iRow2][iCol2]) return true;
        else return false;
    }

    public void assign(Object[] dataTo, int iRowTo, int iColTo, Object[] dataFrom, int iRowFrom,
                       int iColFrom)
    {
        ((double[][]) dataTo)[iRowTo][iColTo] = ((double[][]) dataFrom)[iRowFrom][iColFrom];
    }

    /**
     * Converts unified matrix as two as object two-dimensios.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#convertToObjectMatrix(Object[])
     */
    public Object[][] convertToObjectMatrix(Object[] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        double[][] ddata = (double[][]) data;
        int sizeX = ddata.length;
        int sizeY = ddata[0].length;
        // Each double is autoboxed into a fresh Double[][] of the same shape.
        Double[][] newOne = new Double[sizeX][sizeY];
        for (int i = 0; i < sizeX; i++)
            for (int j = 0; j < sizeY; j++) newOne[i][j] = ddata[i][j];
        return newOne;
    }

    /**
     * Converts object two-dimensional as unified matrix
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#convertFromObjectMatrix(Object[][])
     */
    public Object[] convertFromObjectMatrix(Object[][] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        Double[][] ddata = (Double[][]) data;
        int sizeX = ddata.length;
        int sizeY = ddata[0].length;
        double[][] newOne = new double[sizeX][sizeY];
        for (int i = 0; i < sizeX; i++)
            for (int j = 0; j < sizeY; j++) newOne[i][j] = ddata[i][j];
        return newOne;
    }

    /**
     * Allocate two-dimensional object matrix.
     *
     * @see melrotra.item.matrix.memory.IMatrixMemory#allocateAsObjectMatrix(int, int)
     */
    public Object[][] allocateAsObjectMatrix(int sizeX, int sizeY)
    {
        return new Double[sizeX][sizeY];
    }

    public Object[] transpose(Object[] data)
    {
        if (data == null) return null;
        if (data.length == 0) return null;
        double[][] ddata = (double[][]) data;
        int sizeX = ddata.length;
        int sizeY = ddata[0].length;
        // The result dimensions are swapped: a 2x3 matrix becomes 3x2, and ddata[1][0] ends up in
        // newOne[0][1].
        double[][] newOne = new double[sizeY][sizeX];
        for (int i = 0; i < sizeX; i++)
            for (int j = 0; j < sizeY; j++) newOne[j][i] = ddata[i][j];
        return newOne;
    }

    /**
     * Returns object of cell as object
     */
    public Object convertValueToObject(Object[] data, int x, int y)
    {
        // A null or empty matrix yields null; otherwise the cell is returned boxed as a Double.
        if ((data == null) || (data.length == 0)) return null;
        return ((double[][]) data)[x][y];
    }
}
