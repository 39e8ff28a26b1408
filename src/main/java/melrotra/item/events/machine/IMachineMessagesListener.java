package melrotra.item.events.machine;

import melrotra.item.events.message.Message;

/**
 * Listener of the messages raised by the machine.
 */
public interface IMachineMessagesListener {
	/**
	 * Every listener gets the same array, so changing it affects later listeners.
	 */
	void messageRaised(Message[] messages);
}
