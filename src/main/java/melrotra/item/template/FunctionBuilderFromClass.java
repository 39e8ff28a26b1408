/*
 * Builds IFunction instances by reflectively creating objects of a class loaded by name. The class
 * is resolved once in the constructor, so an unknown name fails there. Each buildFunction call
 * then makes a fresh instance through the no-argument constructor.
 */
package melrotra.item.template;

import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.IFunction;

public class FunctionBuilderFromClass implements IFunctionBuilder {

	private Class<?> functionClass;
	
	public FunctionBuilderFromClass(String className) throws ClassNotFoundException {
		functionClass = Class.forName(className);
	}

	@Override
	public IFunction buildFunction() throws FunctionBuildingException {
		try {
			return (IFunction) functionClass.newInstance();
		} catch (InstantiationException e) {
		throw new FunctionBuildingException("Building the function with class "+ functionClass + " got", e);
		} catch (IllegalAccessException e) {
			throw new FunctionBuildingException("Building the function with class "+ functionClass + " got", e);
		}
	}

	public String getClassName() {
		return functionClass.getName();
	}

}
