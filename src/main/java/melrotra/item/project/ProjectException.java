package melrotra.item.project;

import java.rmi.RemoteException;

/**
 * This is the exception thrown in case of errors while operating on a project.
 * 
 */
public class ProjectException extends RemoteException
{
	private static final long serialVersionUID = 4408672219884375731L;

	public ProjectException(String message)
	{
		super(message);
	}
	
	public ProjectException(String message, Throwable exc)
	{
		super(message, exc);
	}
}
