package melrotra.item.project;

import melrotra.fun.sys.standard.Plus;
import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.type.MatrixType;
import melrotra.test.MockObjects;

public class FunctionsRepositoryTest {

	/**
	 * Adds the base matrices test.a1 and test.a2, with values, and the function test.Plus that sums
	 * them into the matrix test.Plus.
	 */
	public static FunctionHandler addPlusFunctionInRepository(Project prj, FunctionsRepository repository) throws ProjectException,
			ProjectCheckException, ClassNotFoundException {
		MockObjects.getMockNumericMatrix(prj, "test.a1", new double[][] { { 1, 2 }, { 3, 4 } });
		MockObjects.getMockNumericMatrix(prj, "test.a2", new double[][] { { 10, 20 }, { 30, 40 } });
		FunctionAddData data = MockObjects.getMockFunctionAddData("test.Plus", MockObjects.getMockTemplate(Plus.class),
				new MatrixDefinition[] { new MatrixDefinition(NameAndPackage.fromText("test.a1"), MatrixType.NUMERIC),
						new MatrixDefinition(NameAndPackage.fromText("test.a2"), MatrixType.NUMERIC) },
				new OutputMatrixDefinition[] { new OutputMatrixDefinition(NameAndPackage.fromText("test.Plus"), MatrixType.NUMERIC, false) },
				null);
		return repository.addFunctions(new FunctionAddData[] { data })[0];
	}
}
