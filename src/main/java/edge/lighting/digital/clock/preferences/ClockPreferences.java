/*
 * Static store for clock display settings backed by one private SharedPreferences file. Each
 * getter reads its key with a fixed default, and each setter writes the key back with apply().
 * initialize must run before any other method, because prefs stays null until then and every
 * accessor uses it. The 24-hour default comes from the system's DateFormat.is24HourFormat at
 * initialize time and applies only while FORMAT_24_HOUR has never been set.
 */
package edge.lighting.digital.clock.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

public class ClockPreferences {
	/**
	 * These strings are the stored key names. Changing one makes values saved under the old name
	 * unreachable, so its getter falls back to the default.
	 */
	public static final String SHOW_SECONDS = "show.seconds";
	public static final String SHOW_DAY_OF_WEEK = "show.day.of.week";
	public static final String SHOW_DATE = "show.date";
	public static final String DATE_FORMAT = "date.format";
	public static final String SHOW_GLOW_EFFECT = "show.glow.effect";
	public static final String GLOW_COLOR = "glow.color";
	public static final String SHOW_BATTERY_INFO = "show.battery.info";
	public static final String GRADIENT_COLORS = "gradient.colors";
	public static final String CLOCK_POSITION = "clock.position";
	public static final String CLOCK_SIZE = "clock.size";
	public static final String CLOCK_COLOR = "clock.color";
	public static final String FORMAT_24_HOUR = "format24.hour";
	/**
	 * This file name differs from the one EdgeLightingPreferences uses, so keys of the two classes
	 * never collide.
	 */
	public static final String CLOCK_PREFERENCES = "edge.lighting.digital.clock.clock.preferences";
	/**
	 * Captured once in initialize. A later change to the system setting is not seen until
	 * initialize runs again, and is ignored once set24hourFormat has stored a value.
	 */
	private static boolean defaultIs24HourFormat;
	/**
	 * Defaults are only returned by getters while a key is absent; they are never written to the
	 * file.
	 */
	private static final int DEFAULT_GLOW_COLOR = 0xFF57AF00;
	private static final int DEFAULT_CLOCK_COLOR = 0xFF80FF00;
	private static final int DEFAULT_CLOCK_SIZE = 36;
	private static SharedPreferences prefs;

	public static void initialize(Context context) {
		prefs = context.getSharedPreferences(CLOCK_PREFERENCES, Context.MODE_PRIVATE);
		defaultIs24HourFormat = DateFormat.is24HourFormat(context);
	}

	public static int getClockColor() {
		// Color ints are stored and returned unchanged, so any int, including negative ones,
		// round-trips as is.
		return prefs.getInt(CLOCK_COLOR, DEFAULT_CLOCK_COLOR);
	}

	public static int getClockPosition() {
		// Position and date format default to 0 when never set; the setters store any int without
		// range checks.
		return prefs.getInt(CLOCK_POSITION, 0);
	}

	public static int getClockSize() {
		return prefs.getInt(CLOCK_SIZE, DEFAULT_CLOCK_SIZE);
	}

	public static int getDateFormat() {
		return prefs.getInt(DATE_FORMAT, 0);
	}

	public static int getGlowColor() {
		return prefs.getInt(GLOW_COLOR, DEFAULT_GLOW_COLOR);
	}

	public static boolean is24hourFormat() {
		return prefs.getBoolean(FORMAT_24_HOUR, defaultIs24HourFormat);
	}

	public static boolean isGradientColors() {
		return prefs.getBoolean(GRADIENT_COLORS, true);
	}

	public static boolean isShowBatteryInfo() {
		return prefs.getBoolean(SHOW_BATTERY_INFO, true);
	}

	public static boolean isShowDate() {
		return prefs.getBoolean(SHOW_DATE, true);
	}

	public static boolean isShowDayOfWeek() {
		return prefs.getBoolean(SHOW_DAY_OF_WEEK, true);
	}

	public static boolean isShowGlowEffect() {
		return prefs.getBoolean(SHOW_GLOW_EFFECT, false);
	}

	public static boolean isShowSeconds() {
		return prefs.getBoolean(SHOW_SECONDS, true);
	}

	public static void set24hourFormat(boolean value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// getter called right after sees the new value.
		prefs.edit().putBoolean(FORMAT_24_HOUR, value).apply();
	}

	public static void setClockColor(int value) {
		prefs.edit().putInt(CLOCK_COLOR, value).apply();
	}

	public static void setClockPosition(int value) {
		prefs.edit().putInt(CLOCK_POSITION, value).apply();
	}

	public static void setClockSize(int value) {
		prefs.edit().putInt(CLOCK_SIZE, value).apply();
	}

	public static void setDateFormat(int value) {
		prefs.edit().putInt(DATE_FORMAT, value).apply();
	}

	public static void setGlowColor(int value) {
		prefs.edit().putInt(GLOW_COLOR, value).apply();
	}

	public static void setGradientColors(boolean value) {
		prefs.edit().putBoolean(GRADIENT_COLORS, value).apply();
	}

	public static void setShowBatteryInfo(boolean value) {
		prefs.edit().putBoolean(SHOW_BATTERY_INFO, value).apply();
	}

	public static void setShowDate(boolean value) {
		prefs.edit().putBoolean(SHOW_DATE, value).apply();
	}

	public static void setShowDayOfWeek(boolean value) {
		prefs.edit().putBoolean(SHOW_DAY_OF_WEEK, value).apply();
	}

	public static void setShowGlowEffect(boolean value) {
		prefs.edit().putBoolean(SHOW_GLOW_EFFECT, value).apply();
	}

	public static void setShowSeconds(boolean value) {
		prefs.edit().putBoolean(SHOW_SECONDS, value).apply();
	}
}
