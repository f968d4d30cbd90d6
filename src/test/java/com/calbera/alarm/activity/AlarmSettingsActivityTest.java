/*
 * Drives the alarm settings screen in Robolectric, changes each preference through its real UI,
 * and checks that the matching static field of AlarmSettings takes the new value. The test builds
 * the activity, finds its preference fragment and keeps both in fields that the click, dialogOf
 * and ok helpers read, so those helpers work only after the fragment field is set. Each UI step is
 * followed by idling the main looper, so posted click handling and dialog work finish before the
 * next assertion.
 */
package com.calbera.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import config.AlarmSettings;
import edge.lighting.digital.clock.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsActivityTest {

    private AlarmSettingsActivity activity;
    private PreferenceFragment fragment;

    /**
     * Finds the row whose adapter item is the same Preference object as the key's, compared by
     * reference, and clicks it; an unknown key clicks nothing.
     */
    private void click(String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        // The idle lets the preference open its dialog or flip its value before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Useful only after click has opened the preference, since DialogPreference returns a dialog
     * only while one is being shown.
     */
    private AlertDialog dialogOf(String key) {
        return (AlertDialog) ((DialogPreference) fragment.findPreference(key)).getDialog();
    }

    private void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSettingIsStoredAndFollowedByAlarmSettings() {
        activity = Robolectric.buildActivity(AlarmSettingsActivity.class).setup().get();
        // Drains work posted during creation before the fragment is looked up in the settings
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_container);

        click("ringtone");
        ShadowActivity shadow = shadowOf((Activity) activity);
        // The ringtone row opens the system ringtone picker for a result, and the test feeds a
        // picked URI straight back instead of running a picker.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        // The picked URI is kept as its string form.
        assertEquals(picked.toString(), AlarmSettings.ringtoneUri);

        // Both switches start on, and a single click turns each one off.
        assertTrue(AlarmSettings.vibrate);
        click("vibrate");
        assertFalse(AlarmSettings.vibrate);
        assertTrue(AlarmSettings.increasingVolume);
        click("increasingVolume");
        assertFalse(AlarmSettings.increasingVolume);

        click("snoozeMinutes");
        NumberPicker picker2 = dialogOf("snoozeMinutes").findViewById(R.id.numberPicker);
        // 5 is the value the picker shows before any change.
        assertEquals(5, picker2.getValue());
        picker2.setValue(12);
        ok(dialogOf("snoozeMinutes"));
        assertEquals(12, AlarmSettings.snoozeMinutes);

        // The lists store milliseconds: the sixth entry is 5 minutes, the seventh 10.
        click("automaticDismiss");
        // Clicking an item in the list dialog stores the value with no OK press: index 5 gives 5 ×
        // 60 × 1000 = 300000 ms.
        dialogOf("automaticDismiss").getListView().performItemClick(null, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300000L, AlarmSettings.automaticDismiss);
        // The summary is rewritten from the chosen entry.
        assertEquals("after 5 min", fragment.findPreference("automaticDismiss").getSummary().toString());
        click("automaticSnooze");
        // Index 6 gives 10 × 60 × 1000 = 600000 ms.
        dialogOf("automaticSnooze").getListView().performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(600000L, AlarmSettings.automaticSnooze);

        // Volume keys snooze by default; choosing dismiss for them clears snooze.
        assertTrue(AlarmSettings.snoozeOnVolume);
        click("dismissSnooze");
        dialogOf("dismissSnooze").findViewById(R.id.dismiss_volume_buttons).performClick();
        // Shaking is set to dismiss as well, in the same dialog.
        dialogOf("dismissSnooze").findViewById(R.id.dismiss_shaking).performClick();
        ok(dialogOf("dismissSnooze"));
        assertTrue(AlarmSettings.dismissOnVolume);
        assertFalse(AlarmSettings.snoozeOnVolume);
        assertTrue(AlarmSettings.dismissOnShake);
        // On-screen snooze is never touched here, so it keeps its default of true.
        assertTrue(AlarmSettings.snoozeOnScreen);
    }
}
