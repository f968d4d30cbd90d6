/*
 * List preference for the automatic dismiss delay, offering never, 1 to 5, 10 or 15 minutes; it
 * stores milliseconds as strings and shows the chosen entry in its summary.
 */
package com.calbera.alarm.ui.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import edge.lighting.digital.clock.R;

import config.AlarmSettings;

public class AutomaticDismissPreference extends ListPreference
{
    public AutomaticDismissPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEntries(context);
    }

    public AutomaticDismissPreference(Context context) {
        super(context);
        initEntries(context);
    }

    private void initEntries(Context context) {
        String never = context.getResources().getString(R.string.never);
        String min = context.getResources().getString(R.string.minutes);
        // Shortens the minutes label to at most three characters, so a label such as "minutes"
        // becomes "min".
        if (min.length() > 3) {
            min = min.substring(0, 3);
        }

        String[] entries = new String[]{never, "1 "+min, "2 "+min, "3 "+min, "4 "+min, "5 "+min, "10 "+min, "15 "+min};
        // Values match the entries by position, each being minutes times 60000: "10 min" maps to
        // "600000", and "0" means never.
        String[] entryValues = new String[]{String.valueOf(0), String.valueOf(60000), String.valueOf(120000), String.valueOf(180000), String.valueOf(240000), String.valueOf(300000), String.valueOf(600000), String.valueOf(900000)};
        setEntryValues(entryValues);
        setEntries(entries);
        setDefaultValue(String.valueOf(AlarmSettings.DEFAULT_AUTOMATIC_DISMISS));
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // "0" shows the entry alone; any other value puts the "after" string first, so "300000"
        // reads as that word followed by " 5 min".
        setSummary((!"0".equals(value)? getContext().getResources().getString(R.string.after) + " ":"")+getEntry());
    }
}
