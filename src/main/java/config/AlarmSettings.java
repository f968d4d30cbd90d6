/*
 * Holds the alarm settings in static fields that the alarm code reads directly. initialize builds
 * the single instance from the application context. That instance reads every value once and
 * registers a change listener, so that each later write to the preferences reloads them all.
 * Calling initialize again first unregisters the old listener, so one listener stays active.
 * Before initialize runs, getInstance returns null and the fields keep their initial values:
 * false, 0, null, or the increasing-volume default.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * The alarm settings, read from the "DIGITAL_CLOCK_LED" preferences that the alarm settings screen
 * writes, and read again whenever one of them changes. The alarm code reads the static fields.
 */
public class AlarmSettings {
    public static final String PREFERENCES = "DIGITAL_CLOCK_LED";
    public static final boolean DEFAULT_DISMISS_POWER_BUTTON = false;
    public static final boolean DEFAULT_SNOOZE_POWER_BUTTON = true;
    public static final boolean DEFAULT_DISMISS_VOLUME_BUTTONS = false;
    public static final boolean DEFAULT_SNOOZE_VOLUME_BUTTONS = true;
    public static final boolean DEFAULT_DISMISS_SHAKING = false;
    public static final boolean DEFAULT_SNOOZE_SHAKING = false;
    /** Milliseconds, as AutomaticDismissPreference stores them; 0 means never. */
    public static final long DEFAULT_AUTOMATIC_DISMISS = 600000;
    public static final long DEFAULT_AUTOMATIC_SNOOZE = 0;
    public static final int DEFAULT_SNOOZE_MINUTES = 5;
    public static final long DEFAULT_INCREASING_VOLUME_TIME = 60000;

    public static String ringtoneUri;
    public static boolean vibrate;
    public static boolean increasingVolume;
    public static long increasingVolumeTime = DEFAULT_INCREASING_VOLUME_TIME;
    public static int snoozeMinutes;
    public static long automaticDismiss;
    public static long automaticSnooze;
    /** The power button: it turns the screen off and on. */
    public static boolean dismissOnScreen;
    public static boolean snoozeOnScreen;
    public static boolean dismissOnVolume;
    public static boolean snoozeOnVolume;
    public static boolean dismissOnShake;
    public static boolean snoozeOnShake;

    private static AlarmSettings instance;
    private final Context context;
    private final SharedPreferences prefs;
    // Held in a field: SharedPreferences keeps its listeners only weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = (p, key) -> load();

    private AlarmSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(listener);
        // load runs after registration, so the fields are filled at once rather than waiting for a
        // first change.
        load();
    }

    public static void initialize(Context context) {
        if (instance != null) {
            // Without this, a replaced instance would keep reloading the static fields on every
            // change, alongside the new one.
            instance.prefs.unregisterOnSharedPreferenceChangeListener(instance.listener);
        }
        // The application context is kept because this static instance outlives any activity that
        // calls initialize.
        instance = new AlarmSettings(context.getApplicationContext());
    }

    public static AlarmSettings getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    private void load() {
        // When no ringtone was chosen, the system's default alarm sound URI is used.
        ringtoneUri = prefs.getString("ringtone", Settings.System.DEFAULT_ALARM_ALERT_URI.toString());
        vibrate = prefs.getBoolean("vibrate", true);
        increasingVolume = prefs.getBoolean("increasingVolume", true);
        snoozeMinutes = prefs.getInt("snoozeMinutes", DEFAULT_SNOOZE_MINUTES);
        // Both automatic delays are stored as strings and parsed here as milliseconds. Text that
        // isn't a whole number makes Long.parseLong throw NumberFormatException out of load, and
        // so out of the change listener as well.
        automaticDismiss = Long.parseLong(prefs.getString("automaticDismiss", String.valueOf(DEFAULT_AUTOMATIC_DISMISS)));
        automaticSnooze = Long.parseLong(prefs.getString("automaticSnooze", String.valueOf(DEFAULT_AUTOMATIC_SNOOZE)));
        // The power-button keys fill the OnScreen fields.
        dismissOnScreen = prefs.getBoolean("dismissPowerButton", DEFAULT_DISMISS_POWER_BUTTON);
        snoozeOnScreen = prefs.getBoolean("snoozePowerButton", DEFAULT_SNOOZE_POWER_BUTTON);
        dismissOnVolume = prefs.getBoolean("dismissVolumeButtons", DEFAULT_DISMISS_VOLUME_BUTTONS);
        snoozeOnVolume = prefs.getBoolean("snoozeVolumeButtons", DEFAULT_SNOOZE_VOLUME_BUTTONS);
        dismissOnShake = prefs.getBoolean("dismissShaking", DEFAULT_DISMISS_SHAKING);
        snoozeOnShake = prefs.getBoolean("snoozeShaking", DEFAULT_SNOOZE_SHAKING);
    }
}
