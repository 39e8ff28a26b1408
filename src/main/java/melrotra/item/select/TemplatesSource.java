package melrotra.item.select;

import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.NameAndPackage;
import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.MachineEvent;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;
import melrotra.remote.callback.MachineListenerCallback;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.remote.ri.machine.IRMachineListener;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Template items source that will get templates from a machine
 * 
 *
 */
public class TemplatesSource implements IItemsSource {

    /**
     * Creates a new template items source that will use the IR machine
     * 
     * @param machine
     *            the machine where the templates source will get templates
     * @throws ItemSourceException
     *             if anything goes bad while trying to register to the machine
     */
    public TemplatesSource(IRMachine machine) throws ItemSourceException {
        this.machine = machine;
        try {
            machineListener = new MachineListenerCallback(new MachineListener(this));
            // The callback is exported before it is registered with the machine, so the machine
            // only receives the prepared callback.
            RemoteItemHelp.exportObjectIfReallyRemote(machineListener, machine);
            machine.addEventsListener(machineListener);
        } catch (RemoteException e) {
            throw new ItemSourceException("Adding an event listener to the machine got", e);
        }
    }

    /*(non-Javadoc)
     * @see melrotra.item.select.IItemsSource#getItemType()
     */
    @Override
    public ItemType getItemType() {
        // Always TEMPLATE, whatever the machine holds.
        return ItemType.TEMPLATE;
    }

    /*(non-Javadoc)
     * @see melrotra.item.select.IItemsSource#getItems()
     */
    @Override
    public IRItem[] getItems() throws ItemSourceException {
        try {
            return machine.getTemplatesAsItems();
        } catch (RemoteException e) {
            throw new ItemSourceException("Getting the template items from the machine got ", e);
        }
    }

    /*(non-Javadoc)
     * @see melrotra.item.select.IItemsSource#setChangedListener(melrotra.item.select.IItemsSourceListener)
     */
    @Override
    public void setChangedListener(IItemsSourceListener listener) {
        this.listener = listener;
    }

    /**
     * Send the event to the listener of this source
     * 
     * @param what
     *            the name and package of the template that has changed
     * @param operationType
     *            the operation type
     * @throws ItemSourceException
     *             if anything goes bad
     */
    private void sendEvent(NameAndPackage what, OperationType operationType) throws ItemSourceException {
        // ADD and UPDATE fetch the current template from the machine by name; DELETE forwards only
        // the name. Only RemoteException is wrapped here, so unchecked exceptions from the
        // listener pass through machineChanged.
        try {
            switch (operationType) {
                case ADD:
                    listener.add(machine.getTemplate(what));

                    break;
                case UPDATE:
                    listener.update(machine.getTemplate(what));
                    break;
                case DELETE:
                    listener.remove(what);
                    break;
                default:
                    // This ItemSourceException is thrown outside the RemoteException catch, so it
                    // reaches the caller unwrapped.
                    throw new ItemSourceException("The operation " + operationType + " has not been recognized");
            }
        } catch (RemoteException e) {
            throw new ItemSourceException("Sending the " + operationType + " event to the machine for the template "
                    + what + " got", e);
        }

    }

    private static Logger log = Logger.getLogger("TemplatesSource");

    /**
     * machine listener that will forward to this source notified events. It holds the source
     * weakly, so the machine does not keep a dropped source alive and the source's finalize can
     * unregister it.
     *
     */
    private static final class MachineListener implements IMachineListener {

        private final WeakReference<TemplatesSource> source;

        private MachineListener(TemplatesSource source) {
            this.source = new WeakReference<TemplatesSource>(source);
        }

        /*(non-Javadoc)
         * @see melrotra.item.events.machine.IMachineListener#machineChanged(melrotra.item.events.machine.MachineEvent)
         */
        @Override
        public void machineChanged(MachineEvent event) {
            // There is no type filter, so every machine event is forwarded as a template change.
            // While the listener is null, events are dropped.
            TemplatesSource source = this.source.get();
            if (source != null && source.listener != null) {
                try {
                    source.sendEvent(event.getWhat(), event.getOperationType());
                } catch (ItemSourceException e) {
                    log.log(Level.SEVERE, "sending the event " + event + " from the machine to the application got", e);
                }
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        // Unregisters the callback so the machine stops calling into this source. If
        // removeEventsListener throws, super.finalize is skipped.
        machine.removeEventsListener(machineListener);
        super.finalize();
    }

    /**
     * the listener that will be notified when the templates changed
     */
    private IItemsSourceListener listener = null;

    /**
     * the machine the templates are from
     */
    private IRMachine machine;

    /**
     * the machine listener
     */
    private IRMachineListener machineListener;
}
