/*
 * Reads and writes the app's general settings in one private SharedPreferences file, with one key
 * constant per setting. Each boolean setting reads false until it is set, the voice engine and
 * language read null, and the background image reads "black". Setters use apply, so the new value
 * is seen at once in memory while the disk write happens later.
 */
package edge.lighting.digital.clock.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static holder for the general settings; initialize must run before any getter or setter, or
 * prefs is null.
 */
public class MainPreferences {
	public static final String BACKGROUND_IMAGE = "background.image";
	public static final String VOICE_ENGINE = "voice.engine";
	public static final String VOICE_LANGUAGE = "voice.language";
	public static final String LOCK_SCREEN_ENABLED = "lock.screen.enabled";
	public static final String START_WHEN_CHARGING = "start.when.charging";
	public static final String TALKING_TIME = "talking.time";
	public static final String WEATHER_ENABLED = "weather.enabled";
	/**
	 * This file name and the keys above must stay stable, or values users have stored are no
	 * longer found and the getters fall back to their defaults.
	 */
	public static final String MAIN_PREFERENCES = "edge.lighting.digital.clock.main.preferences";
	/**
	 * EdgeLighting draws no background image while the value is "black".
	 */
	private static final String DEFAULT_BACKGROUND_IMAGE = "black";
	/**
	 * Shared by every getter and setter; it stays null until initialize has run once in the
	 * process.
	 */
	private static SharedPreferences prefs;

	public static void initialize(Context context) {
		// Android caches one SharedPreferences object per file name in a process, so calling this
		// again returns the same object.
		prefs = context.getSharedPreferences(MAIN_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static String getBackgroundImage() {
		return prefs.getString(BACKGROUND_IMAGE, DEFAULT_BACKGROUND_IMAGE);
	}

	public static String getVoiceEngine() {
		// Null means no engine has been chosen, so callers must treat null as the platform default
		// or as unset.
		return prefs.getString(VOICE_ENGINE, null);
	}

	public static String getVoiceLanguage() {
		return prefs.getString(VOICE_LANGUAGE, null);
	}

	public static boolean isLockScreenEnabled() {
		return prefs.getBoolean(LOCK_SCREEN_ENABLED, false);
	}

	public static boolean isStartWhenCharging() {
		return prefs.getBoolean(START_WHEN_CHARGING, false);
	}

	public static boolean isTalkingTime() {
		return prefs.getBoolean(TALKING_TIME, false);
	}

	public static boolean isWeatherEnabled() {
		return prefs.getBoolean(WEATHER_ENABLED, false);
	}

	public static void setBackgroundImage(String value) {
		// apply returns before the write reaches disk, and a getter called right after already
		// sees the new value.
		prefs.edit().putString(BACKGROUND_IMAGE, value).apply();
	}

	public static void setLockScreenEnabled(boolean value) {
		prefs.edit().putBoolean(LOCK_SCREEN_ENABLED, value).apply();
	}

	public static void setStartWhenCharging(boolean value) {
		prefs.edit().putBoolean(START_WHEN_CHARGING, value).apply();
	}

	public static void setTalkingTime(boolean value) {
		prefs.edit().putBoolean(TALKING_TIME, value).apply();
	}

	public static void setVoiceEngine(String value) {
		prefs.edit().putString(VOICE_ENGINE, value).apply();
	}

	public static void setVoiceLanguage(String value) {
		prefs.edit().putString(VOICE_LANGUAGE, value).apply();
	}

	public static void setWeatherEnabled(boolean value) {
		prefs.edit().putBoolean(WEATHER_ENABLED, value).apply();
	}
}
