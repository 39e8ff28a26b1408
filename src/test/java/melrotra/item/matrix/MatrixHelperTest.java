/*
 * Checks MatrixHelper's size, type, vector and cell predicates against matrices of known shapes. A
 * boolean matrix is mixed with numeric ones to show that size checks ignore type. setUp rebuilds
 * every matrix from a literal array before each test. The assertions rely on each matrix reporting
 * its array's row count as X and the length of its first row as Y.
 */
package melrotra.item.matrix;

import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MatrixHelperTest {

	private BooleanMatrix bool3x2;
	private NumericMatrix numeric3x2;
	private NumericMatrix numeric2x2;
	private NumericMatrix numeric0x0;
	private NumericMatrix numeric1x1;
	private NumericMatrix numeric1x3;
	private NumericMatrix numeric3x1;

	@Before
	public void setUp() throws ArgumentException, ProjectException {

		Project project = MockObjects.getMockProject();

		// Three rows of two, so X is 3 and Y is 2, the same shape as numeric3x2 below.
		boolean[][] boolValues3x2 = { { true, true }, { false, true }, { true, false } };
		bool3x2 = (BooleanMatrix) MockObjects.getMockBooleanMatrix(project, "test.bool.3x2", boolValues3x2);

		double[][] numericValues3x2 = { { 1, 2 }, { 3, 4 }, { 5, 6 } };
		numeric3x2 = (NumericMatrix) MockObjects.getMockNumericMatrix(project, "test.numeric.3x2", numericValues3x2);

		double[][] numericValues2x2 = { { 1, 2 }, { 3, 4 } };
		numeric2x2 = (NumericMatrix) MockObjects.getMockNumericMatrix(project, "test.numeric.2x2", numericValues2x2);

		// An empty array has no row 0, so both sizes are 0.
		double[][] numericValues0x0 = {};
		numeric0x0 = (NumericMatrix) MockObjects.getMockNumericMatrix(project, "test.numeric.0x0", numericValues0x0);

		double[][] numericValues1x1 = { { 27 } };
		numeric1x1 = (NumericMatrix) MockObjects.getMockNumericMatrix(project, "test.numeric.1x1", numericValues1x1);
		
		// One row of three values: X is 1 and Y is 3.
		double[][] numericValues1x3 = { { 27, 28, 39 } };
		numeric1x3 = (NumericMatrix) MockObjects.getMockNumericMatrix(project, "test.numeric.1x3", numericValues1x3);

		// Three rows of one value: X is 3 and Y is 1, the transpose of numeric1x3.
		double[][] numericValues3x1 = { { 27 },{28},{39} };
		numeric3x1 = (NumericMatrix) MockObjects.getMockNumericMatrix(project, "test.numeric.3x1", numericValues3x1);
		
	}

	/*
	 * Test method for 'MatrixHelper.sameSize(Matrix, Matrix)'
	 */
	@Test
	public void testSameSizeMatrixMatrix() throws ArgumentException {

		// Equal sizes count even across boolean and numeric types; against 2x2 the check fails on
		// X, since 3 differs from 2.
		Assert.assertTrue(MatrixHelper.sameSize(bool3x2, numeric3x2));
		Assert.assertFalse(MatrixHelper.sameSize(bool3x2, numeric2x2));
		// The empty matrix compared with itself is the same size, with 0 matching 0 on both axes.
		Assert.assertTrue(MatrixHelper.sameSize(numeric0x0, numeric0x0));

	}

	/*
	 * Test method for 'MatrixHelper.sameSizeX(Matrix, Matrix)'
	 */
	@Test
	public void testSameSizeXMatrixMatrix() {

		Assert.assertTrue(MatrixHelper.sameSizeX(bool3x2, numeric3x2));
		// Only rows are compared here, so 3x2 and 3x1 agree on X although their Y differs.
		Assert.assertTrue(MatrixHelper.sameSizeX(bool3x2, numeric3x1));
		Assert.assertFalse(MatrixHelper.sameSizeX(bool3x2, numeric2x2));

	}

	/*
	 * Test method for 'MatrixHelper.sameSizeY(Matrix, Matrix)'
	 */
	@Test
	public void testSameSizeYMatrixMatrix() {

		Assert.assertTrue(MatrixHelper.sameSizeY(bool3x2, numeric3x2));
		// Y is 2 against 1, so false; 3x2 and 2x2 agree on Y although their X differs.
		Assert.assertFalse(MatrixHelper.sameSizeY(bool3x2, numeric3x1));
		Assert.assertTrue(MatrixHelper.sameSizeY(bool3x2, numeric2x2));

	}

	/*
	 * Test method for 'MatrixHelper.sameSize(Matrix[])'
	 */
	@Test
	public void testSameSizeMatrixArray() {

		// The array forms compare each later entry with entry 0, so two entries give the same
		// answer as the pair check.
		Matrix[] matrices1 = { bool3x2, numeric3x2 };
		Assert.assertTrue(MatrixHelper.sameSize(matrices1));

		Matrix[] matrices2 = { bool3x2, numeric2x2 };
		Assert.assertFalse(MatrixHelper.sameSize(matrices2));

		Matrix[] matrices3 = { numeric0x0, numeric0x0 };
		Assert.assertTrue(MatrixHelper.sameSize(matrices3));

	}

	/*
	 * Test method for 'MatrixHelper.sameSizeY(Matrix[])'
	 */
	@Test
	public void testSameSizeYMatrixArray() {

		Matrix[] matrices1 = { bool3x2, numeric3x2 };
		Assert.assertTrue(MatrixHelper.sameSizeY(matrices1));

		Matrix[] matrices2 = { bool3x2, numeric3x1 };
		Assert.assertFalse(MatrixHelper.sameSizeY(matrices2));

		Matrix[] matrices3 = { bool3x2, numeric2x2 };
		Assert.assertTrue(MatrixHelper.sameSizeY(matrices3));

	}

	/*
	 * Test method for 'MatrixHelper.sameSizeX(Matrix[])'
	 */
	@Test
	public void testSameSizeXMatrixArray() {

		Matrix[] matrices1 = { bool3x2, numeric3x2 };
		Assert.assertTrue(MatrixHelper.sameSizeX(matrices1));

		// Both have three rows, so X matches although the column counts do not.
		Matrix[] matrices2 = { bool3x2, numeric3x1 };
		Assert.assertTrue(MatrixHelper.sameSizeX(matrices2));

		Matrix[] matrices3 = { bool3x2, numeric2x2 };
		Assert.assertFalse(MatrixHelper.sameSizeX(matrices3));

	}

	/*
	 * Test method for 'MatrixHelper.sameType(Matrix[])'
	 */
	@Test
	public void testSameTypeMatrixArray() {
		// Type is compared without regard to size, so 1x1 and 3x2 numeric matrices agree.
		Matrix[] matrices1 = { numeric1x1, numeric3x2 };
		Assert.assertTrue(MatrixHelper.sameType(matrices1));

		Matrix[] matrices2 = { bool3x2, numeric3x2 };
		Assert.assertFalse(MatrixHelper.sameType(matrices2));
	}

	/*
	 * Test method for 'MatrixHelper.sameType(Matrix, Matrix)'
	 */
	@Test
	public void testSameTypeMatrixMatrix() {

		Assert.assertTrue(MatrixHelper.sameType(numeric1x1, numeric3x2));

		Assert.assertFalse(MatrixHelper.sameType(bool3x2, numeric3x2));

	}
	
	/*
	 * Test method for 'MatrixHelper.isVector(Matrix)'
	 */
	@Test
	public void testIsVector(){
		
		// isVector tests only that X is 1, so 1x1 and 1x3 pass while 3x1 fails despite having one
		// column.
		Assert.assertTrue(MatrixHelper.isVector(numeric1x1));
		Assert.assertTrue(MatrixHelper.isVector(numeric1x3));
		Assert.assertFalse(MatrixHelper.isVector(numeric2x2));
		Assert.assertFalse(MatrixHelper.isVector(numeric3x1));
	}
	
	/*
	 * Test method for 'MatrixHelper.isCell(Matrix)'
	 */
	@Test
	public void testIsCell(){
		
		Assert.assertTrue(MatrixHelper.isCell(numeric1x1));
		// The empty matrix has X 0, so it fails the 1 by 1 test.
		Assert.assertFalse(MatrixHelper.isCell(numeric0x0));
	}
	
	

}
