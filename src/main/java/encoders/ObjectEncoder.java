package encoders;

import java.io.IOException;

/**
 * Writes the fields of an object of type T through the context it is given.
 */
public interface ObjectEncoder<T> {
    /**
     * Each field is written with one context.add call. IOException comes from the output.
     */
    void encode(T obj, ObjectEncoderContext context) throws IOException;
}
