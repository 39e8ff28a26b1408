package melrotra.client;

import java.util.Arrays;

import melrotra.item.Machine;
import melrotra.item.NameAndPackage;
import melrotra.item.Template;
import melrotra.remote.callback.MachineListenerCallback;
import melrotra.remote.obj.IRemoteMachine;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.remote.ri.machine.IRMachineListener;
import melrotra.remote.ri.template.IRTemplate;

/**
 * In-process implementation of the machine interfaces that wraps one Machine. Templates are
 * their own views, and listeners are registered with the machine directly, so events arrive on
 * the machine's thread as they happen.
 */
public class LocalMachine implements IRMachine, IRemoteMachine {
	/**
	 * The wrapped machine; every call is passed straight to it.
	 */
	private Machine machine;

	public LocalMachine(Machine machine) {
		this.machine = machine;
	}

	/**
	 * Only MachineListenerCallback listeners are accepted; the machine gets its internal listener.
	 */
	@Override
	public void addEventsListener(IRMachineListener listener) {
		machine.addEventsListener(((MachineListenerCallback) listener).getInternal());
	}

	@Override
	public void removeEventsListener(IRMachineListener listener) {
		machine.removeEventsListener(((MachineListenerCallback) listener).getInternal());
	}

	@Override
	public IRItem[] getTemplatesAsItems() {
		// With no templates this is an empty array, not null.
		Template[] templates = machine.getTemplates();
		// The copy is typed IRItem[], so callers get an array of the interface type. Every
		// Template must be an IRItem, or the copy throws ArrayStoreException.
		return Arrays.copyOf(templates, templates.length, IRItem[].class);
	}

	/**
	 * The template, or null if the machine has none of that name.
	 */
	@Override
	public IRTemplate getTemplate(NameAndPackage nap) {
		return machine.getTemplate(nap);
	}
}
