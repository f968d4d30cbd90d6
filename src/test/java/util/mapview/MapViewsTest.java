/*
 * Checks that a MapBackedSet and the key, value and entry views built over one HashBackingMap
 * share its contents. A change made through any of them is seen through the others, adds through
 * the views throw, and null arguments throw NullPointerException. Before each test, setUp gives it
 * a fresh map holding keys a to d, whose values the entry checks expect to be null.
 */
package util.mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MapViewsTest {
    private HashBackingMap<String, Object> map;
    private MapBackedSet<String> set;

    @Before
    public void setUp() {
        map = new HashBackingMap<>();
        set = new MapBackedSet<>(map);
        set.addAll(Arrays.asList("a", "b", "c", "d"));
    }

    @Test
    public void removalsThroughEachViewReachTheMapAndTheOtherViews() {
        KeySetView<String> keys = new KeySetView<>(map);
        ValuesView<Object> values = new ValuesView<>(map);
        EntrySetView<String, Object> entries = new EntrySetView<>(map);

        assertTrue(keys.remove("a"));
        assertFalse(keys.remove("a"));
        // Entry removal needs both key and value to match. The null stored for b matches, but the
        // null stored for c does not equal "other value", so c stays for the iterator below.
        assertTrue(entries.remove(new SimpleEntry<String, Object>("b", null)));
        assertFalse(entries.remove(new SimpleEntry<String, Object>("c", "other value")));
        // With a and b gone, the iterator starts at c, and its remove deletes c from the map,
        // leaving only d in every view.
        Iterator<String> it = keys.iterator();
        assertEquals("c", it.next());
        it.remove();

        assertEquals(List.of("d"), List.copyOf(set));
        assertEquals(1, entries.size());
        assertTrue(entries.contains(new SimpleEntry<String, Object>("d", null)));
        // The set writes to the same map, so e then appears among the keys after d, and a second
        // add of e reports false.
        assertTrue(set.add("e"));
        assertFalse(set.add("e"));
        assertEquals(List.of("d", "e"), List.copyOf(keys));

        // Clearing the values view empties the map itself, which the set and the key view then
        // both report.
        values.clear();
        assertTrue(set.isEmpty());
        assertTrue(keys.isEmpty());
    }

    @Test
    public void viewsRefuseAddsAndAFixedMapRefusesChanges() {
        // Each add tried here, single or bulk, throws, and the contains check confirms that x
        // never reached the map.
        assertThrows(UnsupportedOperationException.class, () -> new KeySetView<>(map).add("x"));
        assertThrows(UnsupportedOperationException.class, () -> new ValuesView<>(map).add("x"));
        assertThrows(UnsupportedOperationException.class,
                () -> new EntrySetView<>(map).add(new SimpleEntry<String, Object>("x", null)));
        assertThrows(UnsupportedOperationException.class, () -> new KeySetView<>(map).addAll(List.of("x")));
        assertFalse(set.contains("x"));

        // The assertions after asSet expect it to fix the shared map: set.add, which succeeds in
        // the other test, now throws, and so do removals through new views.
        assertEquals(set, set.asSet());
        assertThrows(UnsupportedOperationException.class, () -> set.add("x"));
        assertThrows(UnsupportedOperationException.class, () -> new KeySetView<>(map).removeAll(List.of("a")));
        assertThrows(UnsupportedOperationException.class, () -> new ValuesView<>(map).clear());
        assertEquals(4, set.size());
    }

    @Test
    public void nullArgumentsAreRefusedBeforeAnythingElse() {
        // Null maps are refused when a view is built, and the later calls show that null
        // collections are checked before the operation changes anything, so the map keeps its four
        // keys.
        assertThrows(NullPointerException.class, () -> new MapBackedSet<String>(null));
        assertThrows(NullPointerException.class, () -> new EntrySetView<String, Object>(null));
        // A null collection fails its check even where the call itself is unsupported.
        assertThrows(NullPointerException.class, () -> new ValuesView<>(map).addAll(null));
        assertThrows(NullPointerException.class, () -> new EntrySetView<>(map).containsAll(null));
        assertThrows(NullPointerException.class, () -> new KeySetView<>(map).retainAll(null));
        assertThrows(NullPointerException.class, () -> set.removeAll(null));
        assertEquals(4, map.size());
    }
}
