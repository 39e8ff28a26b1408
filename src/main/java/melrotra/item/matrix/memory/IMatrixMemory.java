/*
 * Defines the operations that hide how one cell type is stored: a matrix is an Object[] whose real
 * array type each implementation chooses, and callers size, copy, compare, assign, transpose and
 * text-convert cells only through these methods. MatrixMemoryFlyweight returns one shared instance
 * per MatrixType, indexed by the type's ordinal.
 */
package melrotra.item.matrix.memory;

import melrotra.item.errors.MatrixCellParseException;
import melrotra.item.matrix.format.IMatrixFormat;

public interface IMatrixMemory
{
    String getItemAsString(int iRow, int iColumn, Object[] data,
                           IMatrixFormat format);

    void setItemAsString(int iRow, int iColumn, Object[] data, String stringValue,
                         IMatrixFormat format)
            throws MatrixCellParseException;

    Object[] allocate(int sizeX, int sizeY);

    int getSizeX(Object[] data);

    int getSizeY(Object[] data);

    Object[] copy(Object[] data);

    boolean equals(Object[] data1, int iRow1, int iCol1, Object[] data2, int iRow2, int iCol2);

    void assign(Object[] dataTo, int iRowTo, int iColTo, Object[] dataFrom, int iRowFrom,
                int iColFrom);

    Object[][] convertToObjectMatrix(Object[] data);

    /**
     * Returns object of cell as object
     */
    Object convertValueToObject(Object[] data, int x, int y);

    Object[] convertFromObjectMatrix(Object[][] objectMatrix);

    public Object[][] allocateAsObjectMatrix(int sizeX, int sizeY);

    public Object[] transpose(Object[] data);
}
