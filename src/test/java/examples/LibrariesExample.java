/*
 * A runnable example of two libraries: mapview sets and views that share one backing map, and
 * DataEncoder, which turns records into tagged bytes. The first test puts a set and key, value and
 * entry views over one HashBackingMap, so a change made through any of them shows in all, prints
 * each state, and finally freezes the set with asSet. The second test registers object encoders
 * for Person and Address and a value encoder for Role, then checks the exact bytes written for one
 * person.
 */
package examples;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import app.encoding.DataEncoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoderContext;
import util.mapview.EntrySetView;
import util.mapview.HashBackingMap;
import util.mapview.KeySetView;
import util.mapview.MapBackedSet;
import util.mapview.ValuesView;

/**
 * The README's example of the two small libraries, util.mapview and app.encoding:
 * mvn -o test -Dtest=LibrariesExample
 */
public class LibrariesExample {
    @Test
    public void setAndViewsOverOneMap() {
        HashBackingMap<String, Object> map = new HashBackingMap<>();
        MapBackedSet<String> set = new MapBackedSet<>(map);
        KeySetView<String> keys = new KeySetView<>(map);
        ValuesView<Object> values = new ValuesView<>(map);
        EntrySetView<String, Object> entries = new EntrySetView<>(map);

        // Adding red a second time still leaves a single red.
        set.addAll(List.of("red", "green", "blue"));
        set.add("red");
        System.out.println("set " + set + ", keys " + keys + ", values " + values + ", entries " + entries);
        keys.remove("green");
        // Removing the entry red=null succeeds, so the set stores null as the value of each
        // element.
        entries.remove(new SimpleEntry<String, Object>("red", null));
        System.out.println("after removing green and red=null through the views: set " + set);
        assertEquals(List.of("blue"), List.copyOf(set));

        // The key view refuses additions.
        assertThrows(UnsupportedOperationException.class, () -> keys.add("pink"));
        // Clearing the value view empties the shared map, so once white is added the set holds
        // only white.
        values.clear();
        set.add("white");
        Set<String> fixed = set.asSet();
        // The set returned by asSet rejects changes.
        assertThrows(UnsupportedOperationException.class, () -> fixed.add("black"));
        System.out.println("after values.clear(), add white, asSet(): " + fixed + " (no more changes)");
        assertEquals(Set.of("white"), fixed);
    }

    enum Role { ADMIN }

    record Address(String city) { }

    record Person(String name, Address address, Role role, boolean active) { }

    @Test
    public void personToBytes() {
        FieldDescriptor name = FieldDescriptor.of("name", 1);
        FieldDescriptor address = FieldDescriptor.of("address", 2);
        FieldDescriptor role = FieldDescriptor.of("role", 3);
        FieldDescriptor active = FieldDescriptor.of("active", 4);
        // Field numbers are per type: city is 1 inside Address, the same number as name in Person.
        FieldDescriptor city = FieldDescriptor.of("city", 1);
        DataEncoder encoder = DataEncoder.builder()
                .registerEncoder(Person.class, (Person p, ObjectEncoderContext ctx) ->
                        ctx.add(name, p.name()).add(address, p.address()).add(role, p.role()).add(active, p.active()))
                .registerEncoder(Address.class, (Address a, ObjectEncoderContext ctx) -> ctx.add(city, a.city()))
                .registerEncoder(Role.class, (Role r, ValueEncoderContext ctx) -> ctx.add(r.name().toLowerCase()))
                .build();

        // Role goes through its value encoder, so it is written as the string admin rather than as
        // a nested message.
        byte[] bytes = encoder.encodeToBytes(new Person("Ann", new Address("Oslo"), Role.ADMIN, true));

        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x ", b));
        }
        System.out.println("Person(Ann, Address(Oslo), ADMIN, true) -> " + hex);
        // Each tag is field number times 8 plus wire type: 1*8+2 = 0x0A, 2*8+2 = 0x12 and 3*8+2 =
        // 0x1A for length-delimited values, and 4*8+0 = 0x20 for the varint boolean.
        assertArrayEquals(new byte[] {
                0x0A, 3, 'A', 'n', 'n',               // field 1, length-delimited: "Ann"
                0x12, 6, 0x0A, 4, 'O', 's', 'l', 'o', // field 2: nested Address, 6 bytes: its field 1 "Oslo"
                0x1A, 5, 'a', 'd', 'm', 'i', 'n',     // field 3: Role through its value encoder, "admin"
                0x20, 1                               // field 4, varint: true
        }, bytes);
    }
}
