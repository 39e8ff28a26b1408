/*
 * Checks that a TemplatesSource over a local machine reports template additions and deletions both
 * through getItems and through the registered listener. The listener mirrors each event into a map
 * keyed by name and package, so the map and getItems should always agree in size.
 */
package melrotra.item.select;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.TreeMap;

import melrotra.client.LocalMachine;
import melrotra.fun.sys.standard.Plus;
import melrotra.item.Machine;
import melrotra.item.MachineException;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.remote.ri.IRItem;
import melrotra.test.MockObjects;
import melrotra.util.XMLException;

import org.junit.Assert;
import org.junit.Test;

public class TemplatesSourceTest {

    @Test
    public void testGetItems() throws XMLException, IOException, ClassNotFoundException, MachineException,
            ItemSourceException {
        final Machine m = MockObjects.getMockMachine();
        TemplatesSource source = new TemplatesSource(new LocalMachine(m));
        // A TreeMap with no comparator needs NameAndPackage keys that are mutually comparable, or
        // put throws ClassCastException.
        final Map<NameAndPackage, IRItem> mapItem = new TreeMap<NameAndPackage, IRItem>();
        source.setChangedListener(new IItemsSourceListener() {

            @Override
            public void add(IRItem newItem) {
                try {
                    mapItem.put(newItem.getNamePackage(), newItem);
                } catch (RemoteException e) {
                    ex = e;
                }
            }

            @Override
            public void remove(NameAndPackage deleted) {
                mapItem.remove(deleted);

            }

            @Override
            public void update(IRItem updated) {
                try {
                    mapItem.put(updated.getNamePackage(), updated);
                } catch (RemoteException e) {
                    ex = e;
                }
            }

        });
        // The listener methods cannot throw RemoteException, so they store it in ex and the test
        // rethrows it here.
        if (ex != null) {
            throw ex;
        }
        Assert.assertEquals(mapItem.size(), 0);
        Assert.assertEquals(source.getItems().length, 0);
        // There is no wait after this call, so the next assertions expect the listener to have run
        // before addTemplate returns.
        m.addTemplate(MockObjects.getMockTemplate("test.template", Plus.class, new InputMatrixInfo[] {},
                new OutputMatrixInfo[] {}, new ParameterDefinition[] {}));
        if (ex != null) {
            throw ex;
        }

        Assert.assertEquals(mapItem.size(), 1);
        Assert.assertEquals(source.getItems().length, 1);

        NameAndPackage nap = NameAndPackage.fromText("test.template");

        Assert.assertTrue(mapItem.containsKey(nap));
        // The deletion should reach the listener's remove callback, leaving the map empty again.
        m.deleteTemplate(nap);
        Assert.assertEquals(mapItem.size(), 0);
        Assert.assertEquals(source.getItems().length, 0);
    }

    /**
     * This is a field, not a local, because the anonymous listener may only read effectively final
     * locals and must assign this.
     */
    private RemoteException ex = null;

}
