package config;

/**
 * Something encoders are registered with, one per type.
 */
public interface Configurator<T extends Configurator<T>> {
    <U> T registerEncoder(Class<U> clazz, encoders.ObjectEncoder<? super U> encoder);

    <U> T registerEncoder(Class<U> clazz, encoders.ValueEncoder<? super U> encoder);
}
