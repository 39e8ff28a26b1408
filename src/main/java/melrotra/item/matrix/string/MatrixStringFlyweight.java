package melrotra.item.matrix.string;

import melrotra.item.type.MatrixType;

/**
 * implementation of the flyweight pattern to provide the shared string adapter
 * for the respective {@link MatrixType}
 *
 */
public class MatrixStringFlyweight {

	/**
	 * flyweight shared array of adapters per {@link MatrixType}
	 */
	private static IMatrixStringAdapter[] arrAdapter = {
			new NumericMatrixStringAdapter(), new TextMatrixStringAdapter(),
			new DateMatrixStringAdapter(), new BooleanMatrixStringAdapter() };
	
	/**
	 * get the respective adapter of the specific {@link MatrixType}
	 * @param type the {@link MatrixType} to get the adapter for
	 * @return the adapter according to the {@link MatrixType}
	 */
	public static IMatrixStringAdapter getAdapter(MatrixType type){
		// The array is indexed by ordinal, so its order must follow the MatrixType declaration
		// order. A type beyond the fourth entry throws ArrayIndexOutOfBoundsException.
		return MatrixStringFlyweight.arrAdapter[type.ordinal()];
	}
	
}
