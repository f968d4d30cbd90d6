package weather;

/**
 * The current weather as DigitalClock draws it: temperature in the unit of the locale, the WMO
 * weather code and whether it is day at the place.
 */
public class WeatherData {
    public final boolean isCelsius;
    /**
     * In Fahrenheit when isCelsius is false, because the service is then asked for that unit.
     */
    public final double temperature;
    public final int iconCode;
    public final boolean isDay;

    public WeatherData(boolean isCelsius, double temperature, int iconCode, boolean isDay) {
        this.isCelsius = isCelsius;
        this.temperature = temperature;
        this.iconCode = iconCode;
        this.isDay = isDay;
    }
}
