/*
 * Checks ObjectsMapper's get, key and value lists and removal using String literals. Equal
 * literals are interned to one object, so the lookups hit the very instances that were stored,
 * even though the map compares by identity.
 */
package melrotra.util;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class ObjectsMapperTest {

    @Test
    public void testGet() {
        ObjectsMapper<String, String> map = buildMap();
        Assert.assertEquals("lincoln", map.get("president"));
        Assert.assertEquals("ford", map.get("car"));
        Assert.assertEquals("arctic", map.get("sea"));
    }

    private ObjectsMapper<String, String> buildMap() {
        ObjectsMapper<String, String> map = new ObjectsMapper<String, String>();
        map.set("president", "lincoln");
        map.set("car", "ford");
        map.set("sea", "arctic");
        return map;
    }

    @Test
    public void testGetFroms() {
        // containsAll checks only that these keys are present, not that the list holds no others.
        Assert.assertTrue(buildMap().getFroms().containsAll(Arrays.asList("president", "car", "sea")));

    }

    @Test
    public void testGetTos() {
        Assert.assertTrue(buildMap().getTos().containsAll(Arrays.asList("lincoln", "ford", "arctic")));

    }

    @Test
    public void testRemove() {
        ObjectsMapper<String, String> map = buildMap();
        map.remove("car");
        Assert.assertTrue(map.getFroms().containsAll(Arrays.asList("president", "sea")));
        // Adding after a removal checks that the remaining chains and map entries still accept new
        // relations.
        map.set("planet", "jupiter");
        Assert.assertTrue(map.getFroms().containsAll(Arrays.asList("president", "planet", "sea")));
        map.remove("president");
        Assert.assertTrue(map.getFroms().containsAll(Arrays.asList("planet", "sea")));
    }
}
