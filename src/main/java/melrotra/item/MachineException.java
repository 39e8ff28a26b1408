/*
 * A checked RemoteException that wraps file, XML and config failures with a message naming the
 * operation.
 */
package melrotra.item;

import java.rmi.RemoteException;

public class MachineException extends RemoteException {

	private static final long serialVersionUID = 145150594092430387L;

	public MachineException(String text) {
		super(text);
	}

	public MachineException(String text, Throwable e) {
		super(text, e);
	}
}
