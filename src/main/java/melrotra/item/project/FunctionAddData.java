package melrotra.item.project;

import melrotra.item.NameAndPackage;
import melrotra.item.Template;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;

/**
 * What a new function needs: its name, its template, its input matrices by name, the output
 * matrices to write and the parameters (null for none).
 */
public class FunctionAddData {

	private NameAndPackage namePackage;
	private Template template;
	/**
	 * Each input must name a matrix in the project, or an output of a function earlier in the same
	 * addFunctions batch.
	 */
	private MatrixDefinition[] inputs;
	private OutputMatrixDefinition[] outputs;
	/**
	 * Null means no parameters; checkFunction counts it as zero against the template's required
	 * ones.
	 */
	private Object[] parameters;

	/**
	 * The arrays are stored as passed, not copied.
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
	public FunctionAddData(NameAndPackage namePackage, Template template, MatrixDefinition[] inputs,
			OutputMatrixDefinition[] outputs, Object[] parameters) {
		this.namePackage = namePackage;
		this.template = template;
		this.inputs = inputs;
		this.outputs = outputs;
		this.parameters = parameters;
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public Template getTemplate() {
		return template;
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
	public MatrixDefinition[] getInputs() {
		return inputs;
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
	public OutputMatrixDefinition[] getOutputs() {
		return outputs;
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
	public Object[] getParameters() {
		return parameters;
	}
}
