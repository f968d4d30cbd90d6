/*
 * Dialog preference that picks a whole number of minutes from 1 to 60 and persists it as an int
 * under the preference key. onSetInitialValue loads the value, onBindDialogView places it in the
 * picker, and onDialogClosed saves the new choice after OK.
 */
package com.calbera.alarm.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import edge.lighting.digital.clock.R;

public class MinutesPickerPreference extends DialogPreference {
    private int minutes;
    private NumberPicker picker;

    public MinutesPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.preference_minutes_picker);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
        setDialogIcon(null);
        setPersistent(true);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        picker = view.findViewById(R.id.numberPicker);
        picker.setMaxValue(60);
        picker.setMinValue(1);
        picker.setValue(minutes);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // minutes takes the picked value even if the change listener rejects it, so the next
            // dialog opens on that value while the stored int stays the same.
            minutes = picker.getValue();
            if (callChangeListener(minutes))
                persistInt(minutes);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is kept as a string and parsed in onSetInitialValue, so it must be a
        // decimal integer or parseInt throws.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // With no default, 1 is used, so nothing stored and no default gives minutes 1.
        if (defaultValue == null) defaultValue = 1;
        if (restoreValue) {
            minutes = getPersistedInt(Integer.parseInt(defaultValue.toString()));
        } else {
            minutes = Integer.parseInt(defaultValue.toString());
        }
    }
}
