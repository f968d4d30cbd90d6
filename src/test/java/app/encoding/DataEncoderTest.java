/*
 * Tests DataEncoder's errors and its byte output through Box, whose object encoder writes its one
 * item as field 1. Each test builds on boxes() with any extra encoders, so the output depends on
 * how the item's own type is handled.
 */
package app.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoderContext;

public class DataEncoderTest {
    private static final FieldDescriptor ITEM = FieldDescriptor.of("item", 1);

    static final class Box {
        final Object item;

        Box(Object item) {
            this.item = item;
        }
    }

    private static DataEncoder.Builder boxes() {
        return DataEncoder.builder()
                .registerEncoder(Box.class, (Box box, ObjectEncoderContext ctx) -> ctx.add(ITEM, box.item));
    }

    @Test
    public void aTypeWithNoEncoderFailsTheEncode() {
        EncodingException e = assertThrows(EncodingException.class,
                () -> boxes().build().encode(new Box(2.5), new java.io.ByteArrayOutputStream()));
        // Box has an encoder but its Double item has none, and the message names the type that is
        // missing.
        assertEquals("Couldn't find encoder for type java.lang.Double", e.getMessage());
        // With nothing registered, even a top-level String fails.
        assertThrows(EncodingException.class, () -> DataEncoder.builder().build().encodeToBytes("top level"));
    }

    @Test
    public void aValueEncoderMayWriteOneValueOnly() {
        DataEncoder encoder = boxes()
                .registerEncoder(Integer.class, (Integer i, ValueEncoderContext ctx) -> ctx.add("n").add(i > 0))
                .build();

        // The Integer value encoder adds a string and then a boolean. The second add is what
        // throws.
        EncodingException e = assertThrows(EncodingException.class, () -> encoder.encodeToBytes(new Box(7)));
        assertEquals("Cannot encode a second value in the ValueEncoderContext", e.getMessage());
    }

    @Test
    public void registeringAnObjectEncoderReplacesTheValueEncoderOfItsType() {
        // Of the two Integer encoders, the object encoder registered later is the one used, so the
        // int is written as a nested message.
        DataEncoder encoder = boxes()
                .registerEncoder(Integer.class, (Integer i, ValueEncoderContext ctx) -> ctx.add(true))
                .registerEncoder(Integer.class, (Integer i, ObjectEncoderContext ctx) -> ctx.add(ITEM, "x"))
                .build();

        // Field 1 holding a nested object of 3 bytes: field 1 holding the string "x".
        assertArrayEquals(new byte[] {0x0A, 3, 0x0A, 1, 'x'}, encoder.encodeToBytes(new Box(5)));
    }

    @Test
    public void defaultValuesAreLeftOutExceptAsCollectionElements() {
        DataEncoder encoder = boxes().build();

        // An empty string or false item writes nothing, not even the field tag.
        assertArrayEquals(new byte[0], encoder.encodeToBytes(new Box("")));
        assertArrayEquals(new byte[0], encoder.encodeToBytes(new Box(false)));
        // Inside a list every element is written: 0x0A,0 is field 1 as an empty length-delimited
        // string, and 0x08,0 and 0x08,1 are field 1 as the varints false and true.
        assertArrayEquals(new byte[] {0x0A, 0, 0x08, 0, 0x08, 1},
                encoder.encodeToBytes(new Box(List.of("", false, true))));
    }
}
