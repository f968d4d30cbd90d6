package app.encoding;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;

/**
 * Writes objects as protocol-buffer bytes: each field under its {@link FieldDescriptor} number,
 * a string or a nested object length-delimited (wire type 2), a boolean as a varint (wire type 0).
 * A field that isn't inline (not an element of a collection) and holds an empty string or false
 * is left out, as protocol buffers leave out default values.
 */
final class ObjectEncoderImpl implements ObjectEncoderContext {
    private static final int VARINT = 0;
    private static final int LENGTH_DELIMITED = 2;

    private final OutputStream out;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final ValueEncoderContextImpl valueContext = new ValueEncoderContextImpl(this);

    ObjectEncoderImpl(OutputStream out, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Write the fields of a top-level object, through the object encoder registered for its class
     * or else the fallback.
     */
    void encodeObject(Object value) throws IOException {
        // A null top-level object writes nothing.
        if (value == null) {
            return;
        }
        objectEncoderFor(value).encode(value, this);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field, value, false);
    }

    private ObjectEncoderContext add(FieldDescriptor field, Object value, boolean inline) throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            return encodeString(field, value.toString(), inline);
        }
        if (value instanceof Boolean) {
            return encodeBoolean(field, (Boolean) value, inline);
        }
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                // Every element is written under the same field number, and inline, so an empty
                // string or false element is still written and keeps its place.
                add(field, element, true);
            }
            return this;
        }
        // Looked up by the exact runtime class, so a subclass of a registered type falls through
        // to the object encoders.
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueContext.begin(field, inline);
            valueEncoder.encode(value, valueContext);
            return this;
        }
        ObjectEncoder<Object> objectEncoder = objectEncoderFor(value);
        // The nested object's length comes first, so it is encoded once only to count its bytes.
        CountingOutputStream counter = new CountingOutputStream();
        // The nested object is encoded twice, once into this counter and once for real, so its
        // encoder must write the same bytes both times or the length prefix is wrong.
        objectEncoder.encode(value, new ObjectEncoderImpl(counter, objectEncoders, valueEncoders, fallbackEncoder));
        writeTag(field, LENGTH_DELIMITED);
        writeVarint(counter.getCount());
        objectEncoder.encode(value, this);
        return this;
    }

    ObjectEncoderImpl encodeString(FieldDescriptor field, String value, boolean inline) throws IOException {
        // Only an inline element keeps an empty string; a plain field with one is left out.
        if (value.isEmpty() && !inline) {
            return this;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeTag(field, LENGTH_DELIMITED);
        writeVarint(bytes.length);
        out.write(bytes);
        return this;
    }

    ObjectEncoderImpl encodeBoolean(FieldDescriptor field, boolean value, boolean inline) throws IOException {
        if (!value && !inline) {
            return this;
        }
        writeTag(field, VARINT);
        // A boolean varint is always the single byte 0 or 1.
        out.write(value ? 1 : 0);
        return this;
    }

    private ObjectEncoder<Object> objectEncoderFor(Object value) {
        ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
        return encoder != null ? encoder : fallbackEncoder;
    }

    private void writeTag(FieldDescriptor field, int wireType) throws IOException {
        // Field number in the high bits, wire type in the low three. For example, field 1 with
        // wire type 2 gives 10 (0x0A). The long cast keeps large field numbers from overflowing.
        writeVarint(((long) field.getNumber() << 3) | wireType);
    }

    private void writeVarint(long value) throws IOException {
        // Seven bits per byte, lowest group first, with the high bit set on every byte but the
        // last. For example, 300 gives 0xAC 0x02. The unsigned shift lets a negative value end
        // after ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
