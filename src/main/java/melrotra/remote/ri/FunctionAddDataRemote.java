/*
 * Carries the data for one new function across the remote boundary, then turns a batch of it into
 * the project's own FunctionAddData. The template travels as an IRTemplate view, and
 * convertFunctionAddData swaps it for the project's template through the extractor. Names, matrix
 * definitions and parameters pass through unchanged.
 */
package melrotra.remote.ri;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.FunctionAddData;
import melrotra.remote.obj.convert.ExtractException;
import melrotra.remote.obj.convert.IFromRemoteExtractor;
import melrotra.remote.ri.template.IRTemplate;

/**
 * What a client sends to add a function: the client twin of FunctionAddData, with the template
 * as a view.
 */
public class FunctionAddDataRemote implements Serializable {
	/**
	 * Fixes the serialized form's version, so two sides built separately can still exchange this
	 * class while its fields stay the same.
	 */
	private static final long serialVersionUID = 2164927384410573551L;

	private NameAndPackage namePackage;
	private IRTemplate template;
	private MatrixDefinition[] inputs;
	private OutputMatrixDefinition[] outputs;
	/**
	 * Passed on as it is, null included, as the tests' Plus functions do.
	 */
	private Object[] parameters;

	public FunctionAddDataRemote(NameAndPackage namePackage, IRTemplate template, MatrixDefinition[] inputs,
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

	public IRTemplate getTemplate() {
		return template;
	}

	public MatrixDefinition[] getInputs() {
		return inputs;
	}

	public OutputMatrixDefinition[] getOutputs() {
		return outputs;
	}

	public Object[] getParameters() {
		return parameters;
	}

	/**
	 * Converts every entry before returning, so one bad template fails the whole batch.
	 */
	public static FunctionAddData[] convertFunctionAddData(FunctionAddDataRemote[] datas, IFromRemoteExtractor extractor)
			throws ExtractException {
		// Slot i of the result matches datas[i]. An empty input gives an empty result.
		FunctionAddData[] result = new FunctionAddData[datas.length];
		for (int i = 0; i < datas.length; i++) {
			FunctionAddDataRemote data = datas[i];
			// If the extractor throws for any entry, the loop stops and no array is returned.
			// Earlier entries that converted are then dropped with it.
			result[i] = new FunctionAddData(data.namePackage, extractor.extractTemplate(data.template), data.inputs,
					data.outputs, data.parameters);
		}
		return result;
	}
}
