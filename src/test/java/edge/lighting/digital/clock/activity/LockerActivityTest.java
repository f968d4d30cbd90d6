/*
 * Checks that a screen-off broadcast reaches LockerService and opens LockerActivity only while the
 * lock screen is enabled.
 */
package edge.lighting.digital.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.MainPreferences;
import edge.lighting.digital.clock.service.LockerService;

@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the service in the foreground and checks that it stops itself exactly when the lock
     * screen is disabled. It then sends screen off, idles the main looper so receivers run, and
     * returns the next started activity, or null if none.
     */
    private Intent screenOff() {
        LockerService service = Robolectric.setupService(LockerService.class);
        service.forceForeground();
        assertEquals(MainPreferences.isLockScreenEnabled(), !shadowOf(service).isStoppedBySelf());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffStartsLockScreen() {
        MainPreferences.setLockScreenEnabled(true);
        Intent started = screenOff();
        assertEquals(LockerActivity.class.getName(), started.getComponent().getClassName());

        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class, started).setup().get();
        // The locker built from the started intent must inflate its surface_view.
        assertNotNull(locker.findViewById(R.id.surface_view));
    }

    @Test
    public void screenOffDoesNothingWhenLockScreenDisabled() {
        MainPreferences.setLockScreenEnabled(false);
        // When disabled, the service has stopped itself, so screen off starts nothing.
        assertNull(screenOff());
    }
}
