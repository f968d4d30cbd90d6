package encoders;

import java.io.IOException;

/**
 * What an {@link ObjectEncoder} writes an object's fields to.
 */
public interface ObjectEncoderContext {
    /**
     * Write a field. A {@code null} value writes nothing; a collection writes each of its elements
     * under the field; any other value is written as a string, a boolean, or through the encoder
     * registered for its type.
     */
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
