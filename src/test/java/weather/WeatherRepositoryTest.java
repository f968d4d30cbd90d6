/*
 * Tests when WeatherRepository.getWeather fetches from the WeatherStubServer. It returns the
 * cached answer (null at first) at once, and starts a background refresh only when nextRefreshTime
 * has passed: REFRESH_INTERVAL after a success, RETRY_INTERVAL after a failure. setUp grants fine
 * location permission, simulates a GPS fix and resets the repository's static fields. serve swaps
 * the server's answer by copying or deleting its data file, and awaitRefresh polls isRefreshing;
 * WeatherOnClockTest uses both helpers too.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/** The refresh rule of WeatherRepository, against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class WeatherRepositoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private File data;
    private WeatherStubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(59.33);
        location.setLongitude(18.07);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        data = folder.newFile();
        server = new WeatherStubServer(data, 0);
        WeatherRepository.serviceUrl = server.getUrl();
        // Static fields outlive a test, so the cache is cleared, and a nextRefreshTime of 0 makes
        // the first getWeather call start a refresh.
        WeatherRepository.weather = null;
        WeatherRepository.nextRefreshTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        WeatherRepository.serviceUrl = null;
    }

    /**
     * A null name deletes the file, so the next refresh fails. Any other name copies that resource
     * from /weather over the file.
     */
    static void serve(File data, String name) throws Exception {
        if (name == null) {
            Files.deleteIfExists(data.toPath());
        } else {
            Files.copy(WeatherRepositoryTest.class.getResourceAsStream("/weather/" + name + ".properties"), data.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Waits for the refresh that getWeather started, if any. */
    static void awaitRefresh() throws InterruptedException {
        // Polls every 10 ms for up to ten seconds, and returns at once when no refresh is running.
        // The assert turns a refresh that never ends into a failure rather than a hang.
        long end = System.currentTimeMillis() + 10000;
        while (WeatherRepository.isRefreshing && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse("refresh still running", WeatherRepository.isRefreshing);
    }

    /**
     * The first call starts a refresh only when one is due. The second returns what that refresh
     * stored, or the unchanged answer when none was due or it failed.
     */
    private WeatherData getWeatherAfterRefresh() throws InterruptedException {
        WeatherRepository.getWeather(app);
        awaitRefresh();
        return WeatherRepository.getWeather(app);
    }

    @Test
    public void freshAnswerIsKeptAndOldOneFetchedAgain() throws Exception {
        serve(data, "day");
        // Nothing is cached yet, so this call returns null and starts the fetch.
        assertNull(WeatherRepository.getWeather(app));
        awaitRefresh();
        WeatherData day = WeatherRepository.getWeather(app);
        assertEquals(21.4, day.temperature, 0.001);
        assertTrue(day.isCelsius);
        assertTrue(day.isDay);
        assertEquals(0, day.iconCode);

        serve(data, "night");
        // One second before REFRESH_INTERVAL is up, the cached answer stands and no refresh
        // starts, even though the server now holds the night answer.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WeatherRepository.REFRESH_INTERVAL - 1000));
        assertEquals(day, WeatherRepository.getWeather(app));
        assertFalse(WeatherRepository.isRefreshing);

        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // The old answer is returned at once while the new one is fetched.
        assertEquals(day, WeatherRepository.getWeather(app));
        awaitRefresh();
        WeatherData night = WeatherRepository.getWeather(app);
        assertFalse(night.isDay);
        assertEquals(1, night.iconCode);
        assertEquals(12.6, night.temperature, 0.001);
    }

    @Test
    public void failedRefreshKeepsLastAnswerAndIsRetriedAfterAMinute() throws Exception {
        serve(data, "day");
        WeatherData day = getWeatherAfterRefresh();
        assertEquals(21.4, day.temperature, 0.001);

        // With the file deleted, the refresh fails and the day answer is kept.
        serve(data, null);
        ShadowSystemClock.advanceBy(Duration.ofMillis(WeatherRepository.REFRESH_INTERVAL));
        assertEquals(day, getWeatherAfterRefresh());

        serve(data, "below_zero");
        // After a failure the next try waits only RETRY_INTERVAL. One second short of it, day is
        // still returned although below_zero is served, and the full interval brings -3.4.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WeatherRepository.RETRY_INTERVAL - 1000));
        assertEquals(day, getWeatherAfterRefresh());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertEquals(-3.4, getWeatherAfterRefresh().temperature, 0.001);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void usLocaleGetsFahrenheit() throws Exception {
        // The same day file read under the en-rUS qualifier comes back as 70.5 with isCelsius
        // false.
        serve(data, "day");
        WeatherData day = getWeatherAfterRefresh();
        assertFalse(day.isCelsius);
        assertEquals(70.5, day.temperature, 0.001);
    }
}
