package melrotra.file;

import melrotra.item.IItemAdder;
import melrotra.item.events.machine.MachineMessagesNotifier;

/**
 * Reads the templates of the machine and hands them to an adder, like IProjectLoader does for the
 * items of a project. Where the templates are is fixed when the loader is built.
 */
public interface ITemplateLoader {

	/**
	 * Failures are reported through the notifier, as for project items.
	 */
	void loadTemplates(MachineMessagesNotifier notifier, IItemAdder adder);
}
