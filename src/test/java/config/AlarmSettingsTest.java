/*
 * Checks that AlarmSettings is bound to the application context and that its static fields track
 * the DIGITAL_CLOCK_LED preferences. After a single write with apply, and no call into
 * AlarmSettings in between, every field must already hold the new value.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsTest {

    @Test
    public void followsWhatTheSettingsScreenStores() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context, AlarmSettings.getInstance().getContext());
        // Defaults are checked before anything is written; snoozeOnScreen follows the
        // snoozePowerButton key.
        assertEquals(AlarmSettings.DEFAULT_SNOOZE_POWER_BUTTON, AlarmSettings.snoozeOnScreen);
        assertEquals(AlarmSettings.DEFAULT_AUTOMATIC_DISMISS, AlarmSettings.automaticDismiss);

        SharedPreferences prefs = context.getSharedPreferences("DIGITAL_CLOCK_LED", 0);
        // Each dismiss/snooze pair gets opposite values, so mixing up the keys within a pair would
        // fail. The two automatic delays are stored as strings and must come back as ints, e.g.
        // "300000" to 300000.
        prefs.edit().putString("ringtone", "content://ring/1").putBoolean("vibrate", false)
                .putBoolean("increasingVolume", false).putInt("snoozeMinutes", 12)
                .putString("automaticDismiss", "0").putString("automaticSnooze", "300000")
                .putBoolean("dismissPowerButton", true).putBoolean("snoozePowerButton", false)
                .putBoolean("dismissVolumeButtons", true).putBoolean("snoozeVolumeButtons", false)
                .putBoolean("dismissShaking", false).putBoolean("snoozeShaking", true).apply();

        assertEquals("content://ring/1", AlarmSettings.ringtoneUri);
        assertFalse(AlarmSettings.vibrate);
        assertFalse(AlarmSettings.increasingVolume);
        assertEquals(12, AlarmSettings.snoozeMinutes);
        assertEquals(0, AlarmSettings.automaticDismiss);
        assertEquals(300000, AlarmSettings.automaticSnooze);
        assertTrue(AlarmSettings.dismissOnScreen);
        assertFalse(AlarmSettings.snoozeOnScreen);
        assertTrue(AlarmSettings.dismissOnVolume);
        assertFalse(AlarmSettings.snoozeOnVolume);
        assertFalse(AlarmSettings.dismissOnShake);
        assertTrue(AlarmSettings.snoozeOnShake);
    }
}
