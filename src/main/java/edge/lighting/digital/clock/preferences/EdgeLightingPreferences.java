/*
 * Static store for the edge-lighting border: colors, size, radius, cycle speed, color preset and
 * notch settings. All of them live in one private SharedPreferences file that initialize must open
 * before any other method runs. Border colors are saved as one comma-separated string of hex ints,
 * and changeBorderColors and getColorsArray convert between that string and int[]. A preset is a
 * key into colorTemplates. setColorPreset records the chosen key and, when the key is found,
 * overwrites the stored colors with its template. resetBorderColors restores DEFAULT_COLORS and
 * DEFAULT_COLOR_PRESET together.
 */
package edge.lighting.digital.clock.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbera.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EdgeLightingPreferences {
	public static final String EDGE_LIGHTING_PREFERENCES = "edge.lighting.digital.clock.preferences";
	public static final String BORDER_COLORS = "edge.lighting.digital.clock.colors";
	public static final String BORDER_RADIUS = "edge.lighting.digital.clock.borderradius";
	public static final String BORDER_SIZE = "edge.lighting.digital.clock.bordersize";
	public static final String CYCLE_SPEED = "edge.lighting.digital.clock.cyclespeed";
	public static final String COLOR_PRESET = "edge.lighting.digital.clock.colorpreset";
	public static final String NOTCH_IS_ENABLE = "edge.lighting.digital.clock.enablenotch";
	public static final String NOTCH_SHAPE = "edge.lighting.digital.clock.notchshape";
	public static final String NOTCH_WIDTH = "edge.lighting.digital.clock.notchwidth";
	public static final String NOTCH_HEIGHT = "edge.lighting.digital.clock.notchheight";
	public static final String DEFAULT_COLOR_PRESET = "preset1.jpg";
	/**
	 * Six colors in the format getColorsArray parses; they are also returned when BORDER_COLORS
	 * was never written.
	 */
	public static final String DEFAULT_COLORS = "ffff0080,ff5dff46,ff00ffff,ffff00ff,ffffff00,ffffffff";
	/**
	 * Maps a preset name to six colors in the same comma-separated hex format as BORDER_COLORS. It
	 * is filled once in the static block below and is public and mutable, so callers can read or
	 * add entries.
	 */
	public static final Map<String, String> colorTemplates = new HashMap<>();

	private static SharedPreferences prefs;

	static {
		// default color setting
		colorTemplates.put(DEFAULT_COLOR_PRESET, DEFAULT_COLORS);

		colorTemplates.put("preset2.jpg","ffff00bf,ffff00bf,ffff00bf,ffffff00,ffffff00,ffffff00");
		colorTemplates.put("preset3.jpg","ff80ff00,ffffff00,ffff8000,ffff0000,ffff00bf,ffbf00ff");
		colorTemplates.put("preset4.jpg","ff8000ff,ff0040ff,ff00ffff,ff00ff80,ff00ff00,ffbfff00");
		colorTemplates.put("preset5.jpg","ff00ffff,ff00ff40,ff80ff00,ffffff00,ffff8000,ffff0000");
		colorTemplates.put("preset6.jpg","ffff0000,ffff0080,ffff00ff,ff8000ff,ff0080ff,ff00ffff");

		colorTemplates.put("preset7.jpg","ff00ffff,ff00ffff,ff00ffff,ffff00ff,ffff00ff,ffff00ff");
		colorTemplates.put("preset8.jpg","ff80ff00,ff80ff00,ff80ff00,ff00ffff,ff00ffff,ff00ffff");
		colorTemplates.put("preset9.jpg","ffff00ff,ff00ffff,ffff00ff,ff00ffff,ffff00ff,ff00ffff");
		colorTemplates.put("preset10.jpg","ff00ffff,ffffff00,ff00ffff,ffffff00,ff00ffff,ffffff00");
		colorTemplates.put("preset11.jpg","ff00ffff,ff8000ff,ff00ffff,ff8000ff,ff00ffff,ff8000ff");
		colorTemplates.put("preset12.jpg","ffff00ff,ffffff00,ffff00ff,ffffff00,ffff00ff,ffffff00");
		colorTemplates.put("preset13.jpg","ffff00ff,ff80ff00,ffff00ff,ff80ff00,ffff00ff,ff80ff00");
		colorTemplates.put("preset14.jpg","ff8000ff,ffffff00,ff8000ff,ffffff00,ff8000ff,ffffff00");
		colorTemplates.put("preset15.jpg","ffff0000,ff0000ff,ffffffff,ffff0000,ff0000ff,ffffffff");

		colorTemplates.put("preset16.jpg","ffffff00,ff0000ff,ffffff00,ff0000ff,ffffff00,ff0000ff");
		colorTemplates.put("preset17.jpg","ffff00ff,ffffffff,ffff00ff,ffffffff,ffff00ff,ffffffff");
		colorTemplates.put("preset18.jpg","ff0040ff,ffffffff,ff0040ff,ffffffff,ff0040ff,ffffffff");
		colorTemplates.put("preset19.jpg","ff00ff00,ffffffff,ff00ff00,ffffffff,ff00ff00,ffffffff");
		colorTemplates.put("preset20.jpg","ffff4000,ffffffff,ffff4000,ffffffff,ffff4000,ffffffff");
		colorTemplates.put("preset21.jpg","ff8000ff,ffffffff,ff8000ff,ffffffff,ff8000ff,ffffffff");

		colorTemplates.put("preset22.jpg","ffff4000,ffffcbb9,ffff4000,ffbf00ff,fff3a2ff,ffbf00ff");

		colorTemplates.put("preset23.jpg","ff00ffff,ff8bffff,ff00ffff,ff8000ff,ffc58bff,ff8000ff");
	}

	/**
	 * Integer.toHexString gives the unsigned form without leading zeros. For example, 0xFFFF0080
	 * becomes "ffff0080" and 0x0000FF00 becomes "ff00", and getColorsArray reads both back to the
	 * same ints.
	 */
	public static void changeBorderColors(int[] currentColors) {
		StringBuilder builder = new StringBuilder();

		for (int c : currentColors) {
			String hex = Integer.toHexString(c);
			builder.append(hex)
					.append(",");
		}
		// Drops the trailing comma. An empty array leaves the builder empty, so setLength(-1)
		// throws.
		builder.setLength(builder.length() - 1);

		prefs.edit()
				.putString(BORDER_COLORS, builder.toString())
				.apply();
	}

	public static int[] getColorsArray() {
		String[] colors = Objects.requireNonNull(prefs.getString(BORDER_COLORS, DEFAULT_COLORS))
				.split(",");

		// An empty stored string splits into one empty element, which parseLong rejects with
		// NumberFormatException.
		int[] colorValues = new int[colors.length];
		for (int i = 0; i < colors.length; i++)
			colorValues[i] = (int) (Long.parseLong(colors[i], 16));

		return colorValues;
	}

	public static void initialize(Context context) {
		prefs = context.getSharedPreferences(EDGE_LIGHTING_PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Writes the colors and the preset name together, leaving the same state as
	 * setColorPreset(DEFAULT_COLOR_PRESET), whose template is DEFAULT_COLORS.
	 */
	public static void resetBorderColors() {
		prefs.edit()
				.putString(BORDER_COLORS, DEFAULT_COLORS)
				.apply();
		prefs.edit()
				.putString(COLOR_PRESET, DEFAULT_COLOR_PRESET)
				.apply();
	}

	public static void setBorderSize(int value) {
		putInt(BORDER_SIZE, value);
	}

	public static void setColorPreset(String value) {
		// The preset name is stored first, whatever happens to the colors below.
		prefs.edit()
				.putString(COLOR_PRESET, value)
				.apply();

		// "none" keeps whatever colors are stored, such as custom ones from changeBorderColors,
		// while still recording "none" as the preset.
		if ("none".equals(value))
			return;
		else {
			String predefinedColors = colorTemplates.get(value);
			// An unknown name stays stored as the preset, but the colors are left unchanged.
			if (predefinedColors == null) {
				Logger.warn("Can not find color preset for: " + value);
				return;
			}

			// After this, getColorsArray returns the template's six colors until
			// changeBorderColors or another preset replaces them.
			prefs.edit()
					.putString(BORDER_COLORS, predefinedColors)
					.apply();
		}
	}

	public static void setCycleSpeed(int value) {
		putInt(CYCLE_SPEED, value);
	}

	public static void setNotchHeight(int value) {
		putInt(NOTCH_HEIGHT, value);
	}

	public static void setNotchShape(int value) {
		putInt(NOTCH_SHAPE, value);
	}

	public static void setNotchWidth(int value) {
		putInt(NOTCH_WIDTH, value);
	}

	public static void setBorderRadius(int value) {
		putInt(BORDER_RADIUS, value);
	}
	/**
	 * These getters return fixed defaults while the key is absent; the defaults are never written
	 * to the file.
	 */
	public static int getBorderRadius() {
		return prefs.getInt(BORDER_RADIUS, 115);
	}

	public static int getBorderSize() {
		return prefs.getInt(BORDER_SIZE, 27);
	}

	public static String getColorPreset() {
		return prefs.getString(COLOR_PRESET, DEFAULT_COLOR_PRESET);
	}

	public static int getCycleSpeed() {
		return prefs.getInt(CYCLE_SPEED, 14);
	}

	public static int getNotchHeight() {
		return prefs.getInt(NOTCH_HEIGHT, 105);
	}

	public static int getNotchShape() {
		return prefs.getInt(NOTCH_SHAPE, 92);
	}

	public static int getNotchWidth() {
		return prefs.getInt(NOTCH_WIDTH, 168);
	}

	/**
	 * Returns the same instance the setters write to, which is null before initialize runs.
	 */
	public static SharedPreferences getPrefs() {
		return prefs;
	}

	public static boolean isNotchEnabled() {
		return prefs.getBoolean(NOTCH_IS_ENABLE, false);
	}

	/**
	 * Public helper used by every int setter here. It writes any key into this file with apply().
	 */
	public static void putInt(String key, int value) {
		prefs.edit()
				.putInt(key, value)
				.apply();
	}

	public static void setNotchEnabled(boolean value) {
		prefs.edit()
				.putBoolean(NOTCH_IS_ENABLE, value)
				.apply();
	}
}
