/*
 * Checked exception thrown by ProjectLocationFactory when location text does not match an expected
 * form.
 */
package melrotra.item.project;

public class ProjectLocationException extends Exception
{
	private static final long serialVersionUID = 1244172135549633501L;

	public ProjectLocationException(String message)
	{
		super(message);
	}

	public ProjectLocationException(String message, Throwable exc)
	{
		super(message, exc);
	}
}
