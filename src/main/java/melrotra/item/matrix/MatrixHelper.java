package melrotra.item.matrix;

/**
 * Allows operations on matrices
 * 
 */
public class MatrixHelper {

	/**
	 * Return true if both matrices has the same size
	 */
	public static boolean sameSize(Matrix matrix1, Matrix matrix2) {

		// Type is not compared, so a boolean matrix and a numeric matrix of equal size match.
		if (sameSizeX(matrix1, matrix2) && sameSizeY(matrix1, matrix2))
			return true;

		return false;
	}

	/**
	 * Return true if both matrices has the same horizontal size
	 */
	public static boolean sameSizeX(Matrix matrix1, Matrix matrix2) {
		if (matrix1.getSizeX() == matrix2.getSizeX())
			return true;

		return false;
	}

	/**
	 * Return true if both matrices has the same vertical size
	 */
	public static boolean sameSizeY(Matrix matrix1, Matrix matrix2) {
		if (matrix1.getSizeY() == matrix2.getSizeY())
			return true;

		return false;
	}

	/**
	 * Return true if all matrices has the same size
	 */
	public static boolean sameSize(Matrix[] matrices) {

		// An empty array counts as uniform, and so does a single element, since the loop starts at
		// 1. A null array throws NullPointerException.
		if (matrices.length == 0)
			return true;

		Matrix firstMatrix = matrices[0];

		// Each matrix is compared with the first one. Equality of sizes is transitive, so this
		// covers every pair.
		for (int i = 1; i < matrices.length; i++) {
			if (MatrixHelper.sameSize(firstMatrix, matrices[i]) == false)
				return false;
		}

		return true;

	}

	/**
	 * Return true if all matrices has the same vertical size
	 */
	public static boolean sameSizeY(Matrix[] matrices) {

		if (matrices.length == 0)
			return true;

		Matrix firstMatrix = matrices[0];

		for (int i = 1; i < matrices.length; i++) {
			if (MatrixHelper.sameSizeY(firstMatrix, matrices[i]) == false)
				return false;
		}

		return true;

	}

	/**
	 * Return true if all matrices has the same horizontal size
	 */
	public static boolean sameSizeX(Matrix[] matrices) {

		if (matrices.length == 0)
			return true;

		Matrix firstMatrix = matrices[0];

		for (int i = 1; i < matrices.length; i++) {
			if (MatrixHelper.sameSizeX(firstMatrix, matrices[i]) == false)
				return false;
		}

		return true;

	}

	/**
	 * Return true if the matrices has the same type
	 */
	public static boolean sameType(Matrix matrix1, Matrix matrix2) {
		// Compares enum constants by identity.
		if (matrix1.getMatrixType() == matrix2.getMatrixType())
			return true;

		return false;
	}

	/**
	 * Return true if all the matrices has the same type
	 */
	public static boolean sameType(Matrix[] matrices) {

		if (matrices.length == 0)
			return true;

		Matrix firstMatrix = matrices[0];

		for (int i = 1; i < matrices.length; i++) {
			if (MatrixHelper.sameType(firstMatrix, matrices[i]) == false)
				return false;
		}

		return true;

	}
	
	
	/** 
	 * Returns true if the given matrix is a vector
	 */
	public static boolean isVector(Matrix matrix){
		// Only sizeX is checked, so 1x1 and 1x3 count as vectors and 3x1 does not.
		if(matrix.getSizeX() == 1)
			return true;
		
		return false;
		
	}

	/** 
	 * Returns true if the given matrix is a cell
	 */
	public static boolean isCell(Matrix matrix){
		// A 0x0 matrix is not a cell.
		if(matrix.getSizeX() == 1 && matrix.getSizeY() == 1)
			return true;
		
		return false;
		
	}
}
