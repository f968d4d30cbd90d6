package config;

/**
 * A set of encoders registered together.
 */
public interface ConfigurationModule {
    /**
     * Registers this module's encoders on the given configurator.
     */
    void configure(Configurator<?> configurator);
}
