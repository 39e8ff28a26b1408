package melrotra.item.select;

import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.NameAndPackage;
import melrotra.item.events.message.Message;
import melrotra.item.events.project.IRProjectListener;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.project.IProjectListener;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;
import melrotra.remote.callback.ProjectListenerCallback;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.util.RemoteItemHelp;

/**
 * An items source that gets data from a project
 * 
 *
 */
public class ProjectItemsSource implements IItemsSource {

    /**
     * Creates a new project item source for a project and a type of items
     * 
     * @param project
     *            the project
     * @param type
     *            the item type
     * @throws ItemSourceException
     *             if anything goes wrong
     */
    public ProjectItemsSource(IRProject project, ItemType type) throws ItemSourceException {
        this.project = project;
        this.type = type;
        try {

            // The callback is exported before it is registered, so the project only ever receives
            // the prepared callback.
            projectListener = new ProjectListenerCallback(new ProjectListener(this));
            RemoteItemHelp.exportObjectIfReallyRemote(projectListener, project);
            project.addListener(projectListener);
        } catch (RemoteException e) {
            throw new ItemSourceException("Adding a listener to the project got", e);
        }
    }

    /*(non-Javadoc)
     * @see melrotra.item.select.IItemsSource#getItemType()
     */
    @Override
    public ItemType getItemType() {
        return type;
    }

    /*(non-Javadoc)
     * @see melrotra.item.select.IItemsSource#getItems()
     */
    @Override
    public IRItem[] getItems() throws ItemSourceException {
        try {
            return project.getItems(type);
        } catch (RemoteException e) {
            throw new ItemSourceException("Gettign the " + type + " items from the project got", e);
        }
    }

    /*(non-Javadoc)
     * @see melrotra.item.select.IItemsSource#setChangedListener(melrotra.item.select.IItemsSourceListener)
     */
    @Override
    public void setChangedListener(IItemsSourceListener listener) {
        // May be set or replaced at any time; while it is null, project events are dropped rather
        // than queued.
        this.listener = listener;
    }

    /**
     * Events carry only a name. ADD and UPDATE therefore fetch the current item from the project
     * by type and name, while DELETE forwards the name alone.
     */
    private void sendEvent(NameAndPackage what, OperationType operationType) throws ItemSourceException {
        try {
            switch (operationType) {
                case ADD:
                    listener.add(project.getItem(type, what));
                    break;
                case UPDATE:
                    listener.update(project.getItem(type, what));
                    break;
                case DELETE:
                    listener.remove(what);
                    break;
                default:
                    throw new ItemSourceException("The operation " + operationType + " has not been recognized");
            }
        } catch (RemoteException e) {
            throw new ItemSourceException("Sending the event " + operationType + " for the item " + what
                    + " of type " + type + " got", e);
        } catch (Exception e) {
            throw new ItemSourceException("Sending the event " + operationType + " for the item " + what
                    + " of type " + type + " got", e);
        }
    }

    private static Logger log = Logger.getLogger("itemsource");

    /**
     * Local listener that sends events that happen in the project to the listener of this source.
     * It holds the source weakly, so the project does not keep a dropped source alive and the
     * source's finalize can unregister it.
     *
     */
    private static final class ProjectListener implements IProjectListener {

        private final WeakReference<ProjectItemsSource> source;

        private ProjectListener(ProjectItemsSource source) {
            this.source = new WeakReference<ProjectItemsSource>(source);
        }

        /*(non-Javadoc)
         * @see melrotra.item.project.IProjectListener#messageRaised(melrotra.item.events.message.Message[])
         */
        @Override
        public void messageRaised(Message[] messages) {
        }

        /*(non-Javadoc)
         * @see melrotra.item.project.IProjectListener#projectChanged(melrotra.item.events.project.ProjectEvent[])
         */
        @Override
        public void projectChanged(ProjectEvent[] events) {
            // Events for other item types are skipped. A failure on one event is logged, and the
            // loop goes on with the remaining events.
            ProjectItemsSource source = this.source.get();
            for (ProjectEvent event : events) {
                if (source != null && event.getItemType() == source.type && source.listener != null) {
                    try {
                        if (event.getOperationType() == OperationType.RENAME) {
                            // A rename reaches the listener as the removal of the old name and the
                            // addition of the new one.
                            source.sendEvent(event.getWhat(), OperationType.DELETE);
                            source.sendEvent(event.getNewNamePackage(), OperationType.ADD);
                        } else {
                            source.sendEvent(event.getWhat(), event.getOperationType());
                        }
                    } catch (ItemSourceException e) {
                        log.log(Level.SEVERE, "Sending an event because the project changed got", e);
                    }
                }
            }
        }

    }

    /**
     * notifies this listener when something is added, update or removed
     */
    private IItemsSourceListener listener = null;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        // Unregisters the callback so the project stops calling into this source. If
        // removeListener throws, super.finalize is skipped, and the JVM ignores the exception.
        this.project.removeListener(projectListener);
        super.finalize();
    }

    /**
     * the added project listener
     */
    private IRProjectListener projectListener;

    /**
     * the project
     */
    private IRProject project;

    /**
     * the type of the loaded items
     */
    private ItemType type;
}
