package encoders;

import java.io.IOException;

/**
 * What a {@link ValueEncoder} writes its one value to.
 */
public interface ValueEncoderContext {
    /**
     * Returns the context so that calls can be chained.
     */
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
