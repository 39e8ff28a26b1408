package melrotra.item.events.functionerror;

import melrotra.item.NameAndPackage;

/**
 * Told when the calculation of a function fails.
 */
public interface IFunctionErrorListener {
	/**
	 * @param function the function whose calculation failed
	 * @param e what made it fail
	 */
	void functionError(NameAndPackage function, Exception e);
}
