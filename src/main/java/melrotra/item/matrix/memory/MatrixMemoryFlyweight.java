package melrotra.item.matrix.memory;

import melrotra.item.type.MatrixType;

/**
 * Stores ready instances of matrix memory to avoid multiple instance creation
 */
public class MatrixMemoryFlyweight
{
    /**
     * Order must match the MatrixType constants, because getAdapter indexes this array by ordinal;
     * reordering either side silently picks the wrong memory.
     */
    private static IMatrixMemory[] arrMemory = new IMatrixMemory[]{
            new NumericMatrixMemory(), new TextMatrixMemory(),
            new DateMatrixMemory(), new BooleanMatrixMemory()};


    public static IMatrixMemory getAdapter(MatrixType type)
    {
        // Instances are shared by all callers, so implementations must keep no per-matrix state.
        return arrMemory[type.ordinal()];
    }
}
