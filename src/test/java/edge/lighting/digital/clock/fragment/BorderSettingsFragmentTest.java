/*
 * Drives the border settings tab of SettingsActivity under Robolectric and checks each control
 * against the static EdgeLightingPreferences getters and against the swatches on screen. Setup
 * selects the tab before the activity is built, then drains the main looper so work posted during
 * setup has run. The helpers read swatch colours from their GradientDrawable backgrounds and press
 * a button in the latest colour picker dialog, idling after the press so posted listener work runs
 * before any assertion.
 */
package edge.lighting.digital.clock.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.SettingsActivity;
import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;
import edge.lighting.digital.clock.view.PresetsListView;

@RunWith(RobolectricTestRunner.class)
public class BorderSettingsFragmentTest {

    private SettingsActivity activity;

    @Before
    public void openBorderTab() {
        // Set before buildActivity so that the activity it builds opens on the border tab.
        SettingsActivity.setSelectedFragmentId(R.id.settings_border);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the tasks posted to the main thread during setup before any test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void slide(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    private int[] shownColors() {
        // Colours are collected in button order, so index 0 is buttonColor1 and index 5 is
        // buttonColor6; the cast expects every background to be a GradientDrawable.
        int[] colors = new int[6];
        int[] ids = {R.id.buttonColor1, R.id.buttonColor2, R.id.buttonColor3, R.id.buttonColor4, R.id.buttonColor5,
                R.id.buttonColor6};
        for (int i = 0; i < 6; i++) {
            colors[i] = ((GradientDrawable) activity.findViewById(ids[i]).getBackground()).getColor().getDefaultColor();
        }
        return colors;
    }

    private void openPickerAndPress(int colorButtonId, int dialogButton) {
        activity.findViewById(colorButtonId).performClick();
        // The swatch click is expected to have opened this dialog, so the latest AlertDialog is
        // the colour picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slidersAndNotchSwitchStoreTheirValues() {
        // Each setProgress fires the bar's change listener, which stores the value; the six values
        // all differ, so a bar wired to the wrong preference fails.
        slide(R.id.sb_speed, 5);
        slide(R.id.sb_size, 40);
        slide(R.id.sb_border_radius, 60);
        slide(R.id.sb_notch_height, 70);
        slide(R.id.sb_notch_width, 80);
        slide(R.id.sb_notch_shape, 90);
        assertEquals(5, EdgeLightingPreferences.getCycleSpeed());
        assertEquals(40, EdgeLightingPreferences.getBorderSize());
        assertEquals(60, EdgeLightingPreferences.getBorderRadius());
        assertEquals(70, EdgeLightingPreferences.getNotchHeight());
        assertEquals(80, EdgeLightingPreferences.getNotchWidth());
        assertEquals(90, EdgeLightingPreferences.getNotchShape());

        // Clicking the notch switch stores the flag, and it also finishes the activity and asks
        // for a new start.
        activity.findViewById(R.id.sw_enable_notch).performClick();
        assertTrue(EdgeLightingPreferences.isNotchEnabled());
        // The screen restarts on the border tab so the cutout mode applies.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        // Building the restart intent into a new activity shows that it comes back with the border
        // fragment in the container.
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof BorderSettingsFragment);
    }

    @Test
    public void presetColourPickerAndResetChangeTheBorderColours() {
        PresetsListView presets = activity.findViewById(R.id.presets);
        // There is one row per entry of colorTemplates, so child 2 is the third preset.
        assertEquals(EdgeLightingPreferences.colorTemplates.size(), presets.getChildCount());
        presets.getChildAt(2).performClick();
        assertEquals("preset3.jpg", EdgeLightingPreferences.getColorPreset());
        // Expected preset3 colours, checked both in the stored array and on all six swatches.
        int[] preset3 = {0xff80ff00, 0xffffff00, 0xffff8000, 0xffff0000, 0xffff00bf, 0xffbf00ff};
        assertArrayEquals(preset3, EdgeLightingPreferences.getColorsArray());
        assertArrayEquals(preset3, shownColors());
        assertTrue(presets.getChildAt(2).isSelected());

        // Cancelling the picker leaves both the preset name and its selected row untouched.
        openPickerAndPress(R.id.buttonColor3, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("preset3.jpg", EdgeLightingPreferences.getColorPreset());
        assertTrue(presets.getChildAt(2).isSelected());

        activity.findViewById(R.id.buttonColor2).performClick();
        // A real pick on swatch 2 changes index 1 of the stored array, sets the preset to "none"
        // and deselects the row.
        int picked = ViewFinder.pickColor(30, 10);
        assertEquals(picked, EdgeLightingPreferences.getColorsArray()[1]);
        assertEquals(picked, shownColors()[1]);
        assertEquals("none", EdgeLightingPreferences.getColorPreset());
        assertFalse(presets.getChildAt(2).isSelected());
        // The picker opens on the swatch's colour, so OK at once keeps it.
        openPickerAndPress(R.id.buttonColor3, AlertDialog.BUTTON_POSITIVE);
        assertEquals(preset3[2], EdgeLightingPreferences.getColorsArray()[2]);

        // Reset restores this fixed array everywhere and selects the first preset row.
        activity.findViewById(R.id.tv_reset_color).performClick();
        int[] defaults = {0xffff0080, 0xff5dff46, 0xff00ffff, 0xffff00ff, 0xffffff00, 0xffffffff};
        assertArrayEquals(defaults, EdgeLightingPreferences.getColorsArray());
        assertArrayEquals(defaults, shownColors());
        assertTrue(presets.getChildAt(0).isSelected());
    }

    @Test
    public void mrecBannerLandsInItsContainer() {
        // Exactly one view is added to the banner container once the tab is shown.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mrec_banner_container)).getChildCount());
    }
}
