package weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.calbera.utils.Logger;

import edge.lighting.digital.clock.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * The current weather at the device's last known location, kept in memory. getWeather answers at
 * once with what it holds and, when that is due, refreshes it on a thread of its own.
 */
public class WeatherRepository {

    /** An answer is used this long before it is asked for again. */
    static final long REFRESH_INTERVAL = 30 * 60 * 1000;
    /** After a failed refresh (no permission, no location, no answer) the next one waits this long. */
    static final long RETRY_INTERVAL = 60 * 1000;
    /**
     * Applied to both connecting and reading, in milliseconds: 15 seconds each.
     */
    private static final int TIMEOUT = 15000;
    /** Countries whose locale gives temperatures in Fahrenheit. */
    private static final List<String> FAHRENHEIT_COUNTRIES = Arrays.asList("US", "LR", "MM", "BS", "BZ", "KY", "PW");

    static volatile WeatherData weather;
    /** SystemClock.elapsedRealtime from which a refresh is due. */
    static volatile long nextRefreshTime;
    static volatile boolean isRefreshing;
    /** Service address used instead of the weather_url setting when set (tests point it at a stand-in). */
    static volatile String serviceUrl;

    /**
     * Returns the last answer, or null before the first one; a failed refresh keeps the last.
     */
    public static WeatherData getWeather(Context context) {
        // isRefreshing stays set until refresh ends, so later calls start no second thread
        // meanwhile. The caller gets the held value at once.
        if (!isRefreshing && SystemClock.elapsedRealtime() >= nextRefreshTime) {
            isRefreshing = true;
            new Thread(() -> refresh(context)).start();
        }
        return weather;
    }

    private static void refresh(Context context) {
        // Any path short of a fetched answer waits only a minute. Success alone sets the 30 minute
        // interval.
        long interval = RETRY_INTERVAL;
        try {
            Location location = getLastKnownLocation(context);
            if (location != null) {
                weather = fetch(context, location);
                interval = REFRESH_INTERVAL;
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        // Measured from when the refresh ended. For example, a success ending at elapsed 100000 ms
        // is due again at 1900000 ms.
        nextRefreshTime = SystemClock.elapsedRealtime() + interval;
        isRefreshing = false;
    }

    /**
     * The newest last known location of the enabled providers; null without a location permission.
     */
    private static Location getLastKnownLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.warn("weather: no location permission");
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the most recent fix across all enabled providers.
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    private static WeatherData fetch(Context context, Location location) throws Exception {
        // The unit follows the device locale's country, not the country of the location.
        boolean isCelsius = !FAHRENHEIT_COUNTRIES.contains(Locale.getDefault().getCountry());
        // Locale.US keeps a decimal point in the coordinates, e.g. 52.5200 rather than 52,5200.
        String url = (serviceUrl != null ? serviceUrl : context.getString(R.string.weather_url))
                + String.format(Locale.US, "?latitude=%.4f&longitude=%.4f", location.getLatitude(), location.getLongitude())
                + "&current=temperature_2m,is_day,weather_code"
                + (isCelsius ? "" : "&temperature_unit=fahrenheit");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try (InputStream in = connection.getInputStream()) {
            // The "\\A" delimiter reads the whole body as one token. An empty body throws, which
            // refresh catches.
            JSONObject current = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONObject("current");
            return new WeatherData(isCelsius, current.getDouble("temperature_2m"),
                    current.getInt("weather_code"), current.getInt("is_day") == 1);
        } finally {
            connection.disconnect();
        }
    }
}
