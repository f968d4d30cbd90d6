/*
 * Checks how EdgeLightingPreferences stores border colours: a custom array must read back
 * unchanged, a preset name copies its template's colours, and reset returns to the default preset
 * and colours. The colors helper parses a comma-separated hex string through Long, because a value
 * with the top bit set, such as ff80ff00, is too large for Integer.parseInt; the cast then keeps
 * the low 32 bits as the same ARGB int.
 */
package edge.lighting.digital.clock.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgeLightingPreferencesTest {

    private static int[] colors(String value) {
        String[] parts = value.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) result[i] = (int) Long.parseLong(parts[i], 16);
        return result;
    }

    @Test
    public void customColorsSurviveTheRoundTripIncludingLeadingZeros() {
        // 0x00FF0000 starts with zero digits and 0x80ABCDEF is negative as an int; both must come
        // back exactly as they were.
        int[] custom = {0x00FF0000, 0xFF000001, 0x80ABCDEF};
        EdgeLightingPreferences.changeBorderColors(custom);
        assertArrayEquals(custom, EdgeLightingPreferences.getColorsArray());
    }

    @Test
    public void presetsSetTheirColorsAndResetRestoresTheDefault() {
        EdgeLightingPreferences.setColorPreset("preset3.jpg");
        assertArrayEquals(colors(EdgeLightingPreferences.colorTemplates.get("preset3.jpg")),
                EdgeLightingPreferences.getColorsArray());

        // "none" and an unknown name are stored but keep the current colours.
        EdgeLightingPreferences.setColorPreset("none");
        assertEquals("none", EdgeLightingPreferences.getColorPreset());
        EdgeLightingPreferences.setColorPreset("missing.jpg");
        assertEquals("missing.jpg", EdgeLightingPreferences.getColorPreset());
        assertArrayEquals(colors(EdgeLightingPreferences.colorTemplates.get("preset3.jpg")),
                EdgeLightingPreferences.getColorsArray());

        EdgeLightingPreferences.resetBorderColors();
        // Reset sets both the preset name and the colours, which the preset calls above had
        // changed.
        assertEquals(EdgeLightingPreferences.DEFAULT_COLOR_PRESET, EdgeLightingPreferences.getColorPreset());
        assertArrayEquals(colors(EdgeLightingPreferences.DEFAULT_COLORS), EdgeLightingPreferences.getColorsArray());
    }
}
