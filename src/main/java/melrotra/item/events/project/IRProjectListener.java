/*
 * Remote listener of a project: receives batches of project events and of messages, and either
 * call may fail with RemoteException.
 */
package melrotra.item.events.project;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.events.message.Message;

/**
 * Remote form of {@link melrotra.item.project.IProjectListener}.
 */
public interface IRProjectListener extends Remote {
	void projectChanged(ProjectEvent[] events) throws RemoteException;

	void messageRaised(Message[] messages) throws RemoteException;
}
