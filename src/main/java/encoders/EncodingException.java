package encoders;

/**
 * Thrown when an object can't be encoded: no encoder for its type, or an encoder broke a rule.
 */
public final class EncodingException extends RuntimeException {
    /**
     * Unchecked, so it passes through encode methods that declare only IOException.
     */
    public EncodingException(String message) {
        super(message);
    }
}
