/*
 * Tests SetUpLockerActivity. A double tap on the full-screen view speaks the time through
 * TextToSpeech only while talking time is on. The lock-screen switch stores its state at once and
 * rolls back when the overlay-permission request is cancelled, and the back button opens the main
 * menu.
 */
package edge.lighting.digital.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import edge.lighting.digital.clock.DigitalClock;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.MainPreferences;

@RunWith(RobolectricTestRunner.class)
public class SetUpLockerActivityTest {

    /**
     * One tap is a down and an up at the same uptime and point (10, 10), dispatched straight to
     * the view; two calls make the double tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static String spoken() {
        // Reads the last TextToSpeech instance's last spoken text, which is null when nothing was
        // spoken.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void doubleTapSpeaksTheTime() {
        MainPreferences.setTalkingTime(true);
        // Talking time is set before the activity is built.
        SetUpLockerActivity activity = Robolectric.buildActivity(SetUpLockerActivity.class).setup().get();
        View screen = activity.findViewById(R.id.full_screen_view);

        tap(screen);
        // A single tap must not speak.
        assertNull(spoken());
        tap(screen);
        assertEquals(DigitalClock.getCurrentFullTime(), spoken());
    }

    @Test
    public void doubleTapIsSilentWithoutTalkingTime() {
        MainPreferences.setTalkingTime(false);
        View screen = Robolectric.buildActivity(SetUpLockerActivity.class).setup().get().findViewById(R.id.full_screen_view);
        tap(screen);
        tap(screen);
        assertNull(spoken());
    }

    @Test
    public void lockScreenSwitchRollsBackWithoutOverlayPermission() {
        MainPreferences.setLockScreenEnabled(false);
        SetUpLockerActivity activity = Robolectric.buildActivity(SetUpLockerActivity.class).setup().get();
        SwitchCompat enabled = activity.getWindow().getDecorView().findViewById(R.id.lock_screen_enabled);

        enabled.setChecked(true);
        // The preference turns on as soon as the switch is checked, before any permission result
        // arrives.
        assertTrue(MainPreferences.isLockScreenEnabled());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());

        // A cancelled overlay-permission result must turn both the preference and the switch back
        // off.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(MainPreferences.isLockScreenEnabled());
        assertFalse(enabled.isChecked());
    }

    @Test
    public void backButtonOpensMainMenu() {
        SetUpLockerActivity activity = Robolectric.buildActivity(SetUpLockerActivity.class).setup().get();
        activity.findViewById(R.id.navBack).performClick();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
