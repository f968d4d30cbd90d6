package encoders;

import java.io.IOException;

/**
 * Writes an object of type T as the single value of the field it is encoded in.
 */
public interface ValueEncoder<T> {
    /**
     * Writes exactly one value, through a single add call on the context.
     */
    void encode(T obj, ValueEncoderContext context) throws IOException;
}
