/*
 * Exercises the clock settings tab of SettingsActivity: its switches, the size slider, the
 * position and date format list dialogs, and the clock and glow colour pickers. Each control is
 * checked against the static ClockPreferences getters and, where it shows or hides other rows,
 * against their visibility. Setup selects the tab before the activity is built, and the click
 * helper idles the main looper after every click so that posted listener work has run before the
 * assertions.
 */
package edge.lighting.digital.clock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.SettingsActivity;
import edge.lighting.digital.clock.preferences.ClockPreferences;

@RunWith(RobolectricTestRunner.class)
public class ClockSettingsFragmentTest {

    private SettingsActivity activity;

    @Before
    public void openClockTab() {
        SettingsActivity.setSelectedFragmentId(R.id.settings_clock);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesAndSliderStoreTheirValues() {
        // Each click flips a switch, so the expected values also fix the starting state: glow off,
        // and gradient colours, date, day of week, seconds and battery info on.
        click(R.id.show_glow_effect);
        assertTrue(ClockPreferences.isShowGlowEffect());
        // Turning glow on must show the glow colour rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.glow_color_items).getVisibility());
        click(R.id.gradient_colors);
        assertFalse(ClockPreferences.isGradientColors());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clock_colors_settings).getVisibility());
        click(R.id.show_date);
        assertFalse(ClockPreferences.isShowDate());
        // Hiding the date must also hide the date format row.
        assertEquals(View.GONE, activity.findViewById(R.id.date_format).getVisibility());
        click(R.id.show_day_of_week);
        assertFalse(ClockPreferences.isShowDayOfWeek());
        click(R.id.show_seconds);
        assertFalse(ClockPreferences.isShowSeconds());
        // The starting 24-hour value is read rather than assumed, and the click must invert it.
        boolean format24 = ClockPreferences.is24hourFormat();
        click(R.id.format_24_hour);
        assertEquals(!format24, ClockPreferences.is24hourFormat());
        click(R.id.show_battery_info);
        assertFalse(ClockPreferences.isShowBatteryInfo());
        ((SeekBar) activity.findViewById(R.id.clock_size)).setProgress(50);
        // The setProgress call fires the slider listener that stores the size.
        assertEquals(50, ClockPreferences.getClockSize());
    }

    @Test
    public void positionAndDateFormatDialogsStoreTheChoice() {
        click(R.id.clock_position);
        // Item 2 of the position list is stored as 2 and shown as "Bottom", and choosing it closes
        // the dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, ClockPreferences.getClockPosition());
        assertEquals("Bottom", ((TextView) activity.findViewById(R.id.clock_position_value)).getText().toString());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(R.id.date_format);
        // The dialog is kept so the label can be compared with the text the dialog itself lists at
        // index 3.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(3);
        assertEquals(3, ClockPreferences.getDateFormat());
        assertEquals(shadowOf(dialog).getItems()[3],
                ((TextView) activity.findViewById(R.id.date_format_value)).getText().toString());
    }

    @Test
    public void colourPickersChangeClockAndGlowColours() {
        int clockColor = ClockPreferences.getClockColor();
        click(R.id.clockColor);
        // pickColor touches the wheel at (30, 10), presses OK and returns the wheel's colour;
        // assertNotEquals stops a touch that changes nothing from passing the next checks
        // trivially.
        int picked = ViewFinder.pickColor(30, 10);
        assertNotEquals(clockColor, picked);
        assertEquals(picked, ClockPreferences.getClockColor());
        assertEquals(picked, swatchColor(R.id.clockColor));

        click(R.id.glowColor);
        // A different point on the wheel is used for the glow picker.
        picked = ViewFinder.pickColor(10, 30);
        assertEquals(picked, ClockPreferences.getGlowColor());
        assertEquals(picked, swatchColor(R.id.glowColor));
    }

    /**
     * Reads the fill colour of a swatch's GradientDrawable background, which is the colour shown
     * to the user.
     */
    private int swatchColor(int id) {
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }
}
