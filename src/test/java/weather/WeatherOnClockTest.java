/*
 * Drives a DigitalClock through Robolectric frames against a WeatherStubServer whose answer is a
 * file the test rewrites, to check that weather is drawn only when coarse location permission is
 * granted and a location is known. WeatherRepository keeps its state in static fields, so the test
 * points serviceUrl at the server and resets the cached weather and refresh time before building
 * the clock. A refresh runs in the background: a frame starts it,
 * WeatherRepositoryTest.awaitRefresh waits for it, and only a later frame can show the result. The
 * simulated clock is moved on by RETRY_INTERVAL or REFRESH_INTERVAL so that each step's frame is
 * due for a new refresh.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import edge.lighting.digital.clock.DigitalClock;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.MainPreferences;

/** Weather on the clock: DigitalClock draws the icon and temperature served for the last known location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class WeatherOnClockTest {
    /**
     * The file handed to the server lives in this folder, which is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WeatherStubServer server;

    @After
    public void tearDown() {
        // The repository fields are static, so serviceUrl is cleared here to keep later tests from
        // reaching this stopped server.
        server.stop();
        WeatherRepository.serviceUrl = null;
    }

    /** The weather texts of one frame: the icon and the temperature, or nothing. */
    private static List<String> drawWeather(DigitalClock clock) {
        // The bitmap gives the clock a full-size canvas, and ShadowCanvas records each drawn text,
        // which the loop reads back in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        clock.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        // The weather is taken to be the last two texts, and only when the last one ends in " C°".
        // A frame ending [icon text, "   +21 C°"] returns those two, while a frame with fewer than
        // two texts, or no temperature last, gives the empty list.
        int temperature = texts.size() - 1;
        return temperature > 0 && texts.get(temperature).endsWith(" C°") ? texts.subList(temperature - 1, texts.size()) : List.of();
    }

    /** Draws a frame, which starts a refresh when one is due, and the frame after that refresh. */
    private static List<String> drawAfterRefresh(DigitalClock clock) throws InterruptedException {
        // The frame that starts the refresh must show no weather, because nothing is cached yet.
        assertEquals(List.of(), drawWeather(clock));
        WeatherRepositoryTest.awaitRefresh();
        return drawWeather(clock);
    }

    @Test
    public void clockDrawsServedWeatherOnlyWithPermissionAndLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = folder.newFile();
        server = new WeatherStubServer(data, 0);
        WeatherRepository.serviceUrl = server.getUrl();
        WeatherRepository.weather = null;
        WeatherRepository.nextRefreshTime = 0;
        MainPreferences.setWeatherEnabled(true);
        DigitalClock clock = new DigitalClock(app);
        WeatherRepositoryTest.serve(data, "day");

        // No location, then no permission: no weather.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission is granted, but no location has been simulated yet, so the refresh brings no
        // weather.
        assertEquals(List.of(), drawAfterRefresh(clock));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(-33.87);
        location.setLongitude(151.21);
        // The location is set first and the permission denied afterwards, so the second empty
        // result comes from the permission alone.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Moving on by RETRY_INTERVAL makes the next frame due for another refresh after the one
        // that got no weather.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WeatherRepository.RETRY_INTERVAL));
        assertEquals(List.of(), drawAfterRefresh(clock));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSystemClock.advanceBy(Duration.ofMillis(WeatherRepository.RETRY_INTERVAL));
        // The temperature is drawn in whole degrees: the served day value of 21.4 shows as +21,
        // and later 12.6 shows as +13 and -3.4 as -3.
        assertEquals(List.of(app.getString(R.string.weather_mainly_clear_day), "   +21 C°"), drawAfterRefresh(clock));

        WeatherRepositoryTest.serve(data, "night");
        // After a successful refresh the next one waits a full REFRESH_INTERVAL.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WeatherRepository.REFRESH_INTERVAL));
        // drawAfterRefresh can't be used from here on, because the frame that starts this refresh
        // still draws the old weather, not an empty list.
        drawWeather(clock);
        WeatherRepositoryTest.awaitRefresh();
        assertEquals(List.of(app.getString(R.string.weather_mainly_clear_night), "   +13 C°"), drawWeather(clock));

        WeatherRepositoryTest.serve(data, "below_zero");
        ShadowSystemClock.advanceBy(Duration.ofMillis(WeatherRepository.REFRESH_INTERVAL));
        drawWeather(clock);
        WeatherRepositoryTest.awaitRefresh();
        assertEquals(List.of(app.getString(R.string.weather_snow_slight_day), "   -3 C°"), drawWeather(clock));
    }
}
