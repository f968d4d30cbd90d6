/*
 * Encodes objects into a stream using encoders looked up by class from two maps, one for object
 * encoders and one for value encoders, with a fallback for classes in neither map. Each encode
 * call makes a new ObjectEncoderImpl over the target stream and passes it all three. The Builder
 * collects registrations and hands copies of its maps to build, so later registrations don't
 * change an encoder already built. encodeToBytes writes into memory and returns the bytes.
 */
package app.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class DataEncoder {
    private final Map<Class<?>, encoders.ObjectEncoder<?>> objectEncoders;

    private final Map<Class<?>, encoders.ValueEncoder<?>> valueEncoders;

    private final encoders.ObjectEncoder<Object> fallbackEncoder;

    DataEncoder(Map<Class<?>, encoders.ObjectEncoder<?>> objectEncoders, Map<Class<?>, encoders.ValueEncoder<?>> valueEncoders, encoders.ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode(Object value, OutputStream out) throws IOException {
        new ObjectEncoderImpl(out, objectEncoders, valueEncoders, fallbackEncoder).encodeObject(value);
    }

    public byte[] encodeToBytes(Object value) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();

        try {
            this.encode(value, b);
        } catch (IOException ignored) {
        }

        return b.toByteArray();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements config.Configurator<Builder> {
        /**
         * The default fallback throws an EncodingException that names the unhandled object's
         * canonical class name.
         */
        private static final encoders.ObjectEncoder<Object> DEFAULT_FALLBACK = (obj, e) -> {
            throw new encoders.EncodingException(
                    "Couldn't find encoder for type "
                            + obj.getClass().getCanonicalName());
        };
        private final Map<Class<?>, encoders.ObjectEncoder<?>> objectEncoders = new HashMap<>();

        private final Map<Class<?>, encoders.ValueEncoder<?>> valueEncoders = new HashMap<>();

        private encoders.ObjectEncoder<Object> fallbackEncoder = DEFAULT_FALLBACK;

        @Override
        public <U> Builder registerEncoder(Class<U> clazz, encoders.ObjectEncoder<? super U> encoder) {
            objectEncoders.put(clazz, encoder);
            // Registering one kind of encoder removes the other kind for that class, so each class
            // sits in at most one map and the last registration wins.
            valueEncoders.remove(clazz);
            return this;
        }

        @Override
        public <U> Builder registerEncoder(Class<U> clazz, encoders.ValueEncoder<? super U> encoder) {
            valueEncoders.put(clazz, encoder);
            objectEncoders.remove(clazz);
            return this;
        }

        public DataEncoder build() {
            // The maps are copied so that registering more encoders on this builder afterwards
            // does not affect this encoder.
            return new DataEncoder(
                    new HashMap<>(objectEncoders),
                    new HashMap<>(valueEncoders),
                    fallbackEncoder);
        }

        /**
         * The module registers its encoders on this builder, and returning the builder allows
         * chained calls.
         */
        public Builder configure(config.ConfigurationModule configurationModule) {
            configurationModule.configure(this);
            return this;
        }
    }
}
