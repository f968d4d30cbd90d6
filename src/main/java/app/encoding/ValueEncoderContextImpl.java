/*
 * Context handed to a value encoder, which may write exactly one string or boolean for the current
 * field. Each write is passed to the owning ObjectEncoderImpl with the field and inline flag that
 * begin recorded. begin must be called before each field; it clears the written flag so the same
 * context can be reused for the next field.
 */
package app.encoding;

import java.io.IOException;

import encoders.ValueEncoderContext;

class ValueEncoderContextImpl implements ValueEncoderContext {
    private encoders.FieldDescriptor currentField;
    private boolean valueWritten;
    private boolean inlineValue;

    private final ObjectEncoderImpl encoder;

    ValueEncoderContextImpl(ObjectEncoderImpl encoder) {
        this.valueWritten = false;
        this.inlineValue = false;
        this.encoder = encoder;
    }

    /**
     * A second write before the next begin throws an EncodingException and does not overwrite the
     * first value.
     */
    private void markWritten() {
        if (this.valueWritten) {
            throw new encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        this.markWritten();
        encoder.encodeString(currentField, value, inlineValue);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        this.markWritten();
        encoder.encodeBoolean(currentField, value, inlineValue);
        return this;
    }

    void begin(encoders.FieldDescriptor currentField, boolean inline) {
        this.valueWritten = false;
        this.currentField = currentField;
        this.inlineValue = inline;
    }
}
