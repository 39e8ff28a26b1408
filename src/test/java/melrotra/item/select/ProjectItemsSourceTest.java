package melrotra.item.select;

import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.TreeMap;

import melrotra.client.LocalMachine;
import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Test;

public class ProjectItemsSourceTest {

    /**
     * Checks that getItems and the listener notifications both follow the adding and deleting of a
     * matrix in the project.
     */
    @Test
    public void testGetItems() throws ArgumentException, ItemSourceException, RemoteException, InterruptedException,
            ProjectCheckException {
        Project p = MockObjects.getMockProject();
        ProjectItemsSource source = new ProjectItemsSource(new LocalProject(p, new LocalMachine(p.getMachine())),
                ItemType.MATRIX);
        Map<NameAndPackage, IRItem> mapItem = new TreeMap<NameAndPackage, IRItem>();
        TestItemSourceListener listener = new TestItemSourceListener(mapItem);
        // Set before any change, so the first add is caught.
        source.setChangedListener(listener);
        Assert.assertEquals(0, mapItem.size());
        Assert.assertEquals(0, source.getItems().length);
        MockObjects.getMockNumericMatrix(p, "test.mat", new double[][] { { 1, 2 }, { 3, 4 } });
        // Project events arrive asynchronously, so the following assertions only hold once the
        // project has delivered them within this wait.
        Thread.sleep(500); // sleep to wait to the project to push the events and be notified
        Assert.assertEquals(1, mapItem.size());
        Assert.assertEquals(1, source.getItems().length);
        // The key is parsed from the same text used to create the matrix, so the TreeMap lookup
        // matches the stored key.
        NameAndPackage nap = NameAndPackage.fromText("test.mat");
        Assert.assertTrue(mapItem.containsKey(nap));
        p.deleteMatrix(nap);
        Thread.sleep(500); // sleep to wait to the project to push the events and be notified
        Assert.assertEquals(0, mapItem.size());
        Assert.assertEquals(0, source.getItems().length);
        // The listener methods cannot throw the checked RemoteException, so failures are stored
        // and rethrown here after all assertions.
        if (listener.getEx() != null) {
            throw listener.getEx();
        }
    }

    /**
     * A source that its user drops is not kept alive by the listener it left on the project.
     */
    @Test
    public void testDroppedSourceIsReleased() throws Exception {
        Project p = MockObjects.getMockProject();
        WeakReference<ProjectItemsSource> source = new WeakReference<ProjectItemsSource>(new ProjectItemsSource(
                new LocalProject(p, new LocalMachine(p.getMachine())), ItemType.MATRIX));
        for (int i = 0; i < 50 && source.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        Assert.assertNull(source.get());
    }

    /**
     * fills the added item and removes the deleted one from the map
     * 
     * 
     */
    private static final class TestItemSourceListener implements IItemsSourceListener {

        /**
         * Constructs a new listener that will map the items to the given map
         * @param mapItem
         *            the map
         */
        private TestItemSourceListener(Map<NameAndPackage, IRItem> mapItem) {
            this.mapItem = mapItem;
        }

        /*(non-Javadoc)
         * @see melrotra.item.select.IItemsSourceListener#add(melrotra.remote.ri.IRItem)
         */
        @Override
        public void add(IRItem newItem) {
            try {
                // getNamePackage is a remote call, which is why RemoteException has to be caught
                // here.
                this.mapItem.put(newItem.getNamePackage(), newItem);
            } catch (RemoteException e) {
                ex = e;
            }
        }

        /*(non-Javadoc)
         * @see melrotra.item.select.IItemsSourceListener#remove(melrotra.item.NameAndPackage)
         */
        @Override
        public void remove(NameAndPackage deleted) {
            this.mapItem.remove(deleted);
        }

        /*(non-Javadoc)
         * @see melrotra.item.select.IItemsSourceListener#update(melrotra.remote.ri.IRItem)
         */
        @Override
        public void update(IRItem updated) {
            try {
                this.mapItem.put(updated.getNamePackage(), updated);
            } catch (RemoteException e) {
                ex = e;
            }
        }

        /**
         * Gets the remote exception thrown when one of the tested methods is called
         * 
         * @return the remote exception
         */
        public RemoteException getEx() {
            return ex;
        }

        /**
         * No comparator is given, so TreeMap requires NameAndPackage keys to be Comparable.
         */
        private final Map<NameAndPackage, IRItem> mapItem;
        private RemoteException ex;
    }

}
