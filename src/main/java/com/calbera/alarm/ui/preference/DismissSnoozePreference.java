/*
 * Dialog preference that edits, in one dialog, whether the power button, the volume buttons and
 * shaking snooze or dismiss an alarm. Binding reads six booleans from the AlarmSettings
 * preferences file into checkboxes. For each input only one of snooze and dismiss can be checked,
 * since checking one clears its partner, and the input's label turns gray while neither is
 * checked. OK writes all six back under the same keys; cancel discards the edits.
 */
package com.calbera.alarm.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import edge.lighting.digital.clock.R;

import config.AlarmSettings;

public class DismissSnoozePreference extends DialogPreference {
    private final Context context;
    /**
     * Framework persistence is off, so the values live in this file under the six keys used in
     * onBindDialogView and onDialogClosed, and both places must use the same names.
     */
    private final SharedPreferences prefs;
    private AppCompatCheckBox snoozePowerButtonCheck;
    private AppCompatCheckBox dismissPowerButtonCheck;
    private AppCompatCheckBox snoozeVolumeButtonsCheck;
    private AppCompatCheckBox dismissVolumeButtonsCheck;
    private AppCompatCheckBox snoozeShakingCheck;
    private AppCompatCheckBox dismissShakingCheck;
    private AppCompatTextView powerButtonText;
    private AppCompatTextView volumeButtonsText;
    private AppCompatTextView shakingText;

    public DismissSnoozePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        prefs = context.getSharedPreferences(AlarmSettings.PREFERENCES, Context.MODE_PRIVATE);
        setDialogLayoutResource(R.layout.settings_dismiss_snooze);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
        setDialogIcon(null);
        setDialogTitle(R.string.dismiss_snooze);
        setPersistent(false);
    }

    /**
     * All six handlers follow one pattern: checking a box unchecks its partner for the same input,
     * which fires the partner's handler with false and stops there, then labels are recolored.
     * Unchecking leaves the partner alone, so both may be off.
     */
    private void onDismissVolumeChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            snoozeVolumeButtonsCheck.setChecked(false);
        }
        updateTextColors();
    }
    private void onSnoozeVolumeChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            dismissVolumeButtonsCheck.setChecked(false);
        }
        updateTextColors();
    }
    private void onDismissShakingChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            snoozeShakingCheck.setChecked(false);
        }
        updateTextColors();
    }
    private void onSnoozeShakingChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            dismissShakingCheck.setChecked(false);
        }
        updateTextColors();
    }
    private void onDismissPowerChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            snoozePowerButtonCheck.setChecked(false);
        }
        updateTextColors();
    }
    private void onSnoozePowerChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            dismissPowerButtonCheck.setChecked(false);
        }
        updateTextColors();
    }

    /**
     * Gray marks an input with no action assigned and white means snooze or dismiss is on; this
     * reads all six checkboxes and three labels, so it may run only after onBindDialogView has
     * assigned them.
     */
    private void updateTextColors() {
        if (!snoozeVolumeButtonsCheck.isChecked() && !dismissVolumeButtonsCheck.isChecked())
            volumeButtonsText.setTextColor(context.getResources().getColor(R.color.text_gray_light));
        else
            volumeButtonsText.setTextColor(context.getResources().getColor(R.color.white));
        if (!snoozeShakingCheck.isChecked() && !dismissShakingCheck.isChecked())
            shakingText.setTextColor(context.getResources().getColor(R.color.text_gray_light));
        else
            shakingText.setTextColor(context.getResources().getColor(R.color.white));
        if (!snoozePowerButtonCheck.isChecked() && !dismissPowerButtonCheck.isChecked())
            powerButtonText.setTextColor(context.getResources().getColor(R.color.text_gray_light));
        else
            powerButtonText.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        volumeButtonsText = view.findViewById(R.id.txt_volume_buttons);
        shakingText = view.findViewById(R.id.txt_shaking);
        powerButtonText = view.findViewById(R.id.txt_power_button);

        dismissVolumeButtonsCheck = view.findViewById(R.id.dismiss_volume_buttons);
        // Stored states are applied before any listener is attached, so loading triggers no mutual
        // unchecking; a pair stored as both true is shown that way.
        dismissVolumeButtonsCheck.setChecked(prefs.getBoolean("dismissVolumeButtons", AlarmSettings.DEFAULT_DISMISS_VOLUME_BUTTONS));
        snoozeVolumeButtonsCheck = view.findViewById(R.id.snooze_volume_buttons);
        snoozeVolumeButtonsCheck.setChecked(prefs.getBoolean("snoozeVolumeButtons", AlarmSettings.DEFAULT_SNOOZE_VOLUME_BUTTONS));
        dismissVolumeButtonsCheck.setOnCheckedChangeListener(this::onDismissVolumeChanged);
        snoozeVolumeButtonsCheck.setOnCheckedChangeListener(this::onSnoozeVolumeChanged);

        dismissShakingCheck = view.findViewById(R.id.dismiss_shaking);
        dismissShakingCheck.setChecked(prefs.getBoolean("dismissShaking", AlarmSettings.DEFAULT_DISMISS_SHAKING));
        snoozeShakingCheck = view.findViewById(R.id.snooze_shaking);
        snoozeShakingCheck.setChecked(prefs.getBoolean("snoozeShaking", AlarmSettings.DEFAULT_SNOOZE_SHAKING));
        dismissShakingCheck.setOnCheckedChangeListener(this::onDismissShakingChanged);
        snoozeShakingCheck.setOnCheckedChangeListener(this::onSnoozeShakingChanged);

        dismissPowerButtonCheck = view.findViewById(R.id.dismiss_power_button);
        dismissPowerButtonCheck.setChecked(prefs.getBoolean("dismissPowerButton", AlarmSettings.DEFAULT_DISMISS_POWER_BUTTON));
        snoozePowerButtonCheck = view.findViewById(R.id.snooze_power_button);
        snoozePowerButtonCheck.setChecked(prefs.getBoolean("snoozePowerButton", AlarmSettings.DEFAULT_SNOOZE_POWER_BUTTON));
        dismissPowerButtonCheck.setOnCheckedChangeListener(this::onDismissPowerChanged);
        snoozePowerButtonCheck.setOnCheckedChangeListener(this::onSnoozePowerChanged);

        // Runs last because it needs every field assigned above.
        updateTextColors();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Only OK saves; on cancel nothing is written, and the next bind reloads the stored
        // values, dropping the unsaved edits.
        if (positiveResult && prefs != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("snoozePowerButton", snoozePowerButtonCheck.isChecked());
            ed.putBoolean("dismissPowerButton", dismissPowerButtonCheck.isChecked());
            ed.putBoolean("snoozeVolumeButtons", snoozeVolumeButtonsCheck.isChecked());
            ed.putBoolean("dismissVolumeButtons", dismissVolumeButtonsCheck.isChecked());
            ed.putBoolean("snoozeShaking", snoozeShakingCheck.isChecked());
            ed.putBoolean("dismissShaking", dismissShakingCheck.isChecked());
            // apply writes in the background, so this returns before the values reach disk.
            ed.apply();
        }
    }
}
