/*
 * Checked exception with a message, declared by several Project add, update and delete methods.
 */
package melrotra.item.project;

public class ProjectCheckException extends Exception
{
	private static final long serialVersionUID = -2225057296987818296L;

	public ProjectCheckException(String message)
	{
		super(message);
	}

}
