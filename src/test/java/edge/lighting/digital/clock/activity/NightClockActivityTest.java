/*
 * Checks the charger-driven night clock. With start-when-charging on and BatteryForegroundService
 * in the foreground, power connected opens NightClockActivity only for an AC charger. Power
 * disconnected closes the clock only when the charger opened it.
 */
package edge.lighting.digital.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import edge.lighting.digital.clock.preferences.MainPreferences;
import edge.lighting.digital.clock.service.BatteryForegroundService;

@RunWith(RobolectricTestRunner.class)
public class NightClockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The battery state, with its plug type, is sent sticky before power connected, so it is still
     * available when the connected broadcast is handled. The returned intent is the next started
     * activity, or null.
     */
    private Intent plugIn(int plugged) {
        MainPreferences.setStartWhenCharging(true);
        Robolectric.setupService(BatteryForegroundService.class).forceForeground();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        send(Intent.ACTION_POWER_CONNECTED);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Idling the main looper delivers the broadcast before the caller asserts.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acChargerStartsNightClockAndUnplugStopsIt() {
        Intent started = plugIn(BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(NightClockActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NightClockActivity> clock = Robolectric.buildActivity(NightClockActivity.class, started).setup();
        // Opened from the charger's intent, the clock stays open while plugged in.
        assertFalse(clock.get().isFinishing());

        send(Intent.ACTION_POWER_DISCONNECTED);
        assertTrue(clock.get().isFinishing());
    }

    @Test
    public void usbChargingDoesNotStartNightClock() {
        // With a USB plug type, nothing is started.
        assertNull(plugIn(BatteryManager.BATTERY_PLUGGED_USB));
    }

    @Test
    public void unplugLeavesNightClockOpenedByUser() {
        // Built with no intent, as when the user opens it, and before the service starts.
        ActivityController<NightClockActivity> clock = Robolectric.buildActivity(NightClockActivity.class).setup();
        MainPreferences.setStartWhenCharging(true);
        Robolectric.setupService(BatteryForegroundService.class).forceForeground();
        send(Intent.ACTION_POWER_DISCONNECTED);
        assertFalse(clock.get().isFinishing());
    }
}
