package melrotra.item;

/**
 * Describes the parameters a function takes.
 */
public interface IParametersDefinition {

	/**
	 * One definition for each parameter the function takes.
	 */
	ParameterDefinition[] getParametersInfo();

}
