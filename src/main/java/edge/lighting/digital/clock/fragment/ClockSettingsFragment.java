/*
 * Lets the user view and change the clock's settings, with ClockPreferences as the shared state
 * that is both read and written. onCreateView inflates the layout. onViewCreated then sets each
 * control from its stored value and attaches a listener that saves every change at once. Colour
 * swatches show the stored clock and glow colours and open a colour-wheel dialog. Switches also
 * show or hide the rows that depend on them. Clock position and date format are saved as indexes
 * into the label arrays shown in single-choice dialogs.
 */
package edge.lighting.digital.clock.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import edge.lighting.digital.clock.DigitalClock;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.ClockPreferences;

import java.util.Calendar;

import colorwheel.ColorWheel;

import colorpicker.ColorDialogBuilder;

public class ClockSettingsFragment extends Fragment {
    /**
     * Swatch for the clock colour, bound in onViewCreated; setClockColor dereferences it, so it
     * must not run before the view is created.
     */
    protected TextView  clockColor;
    protected TextView  glowColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The container is passed only so the root gets matching layout params; false leaves
        // attaching the view to the fragment framework.
        return inflater.inflate(R.layout.clock_settings, container,false);
    }

    /**
     * Builds a preview of today's date in each of the twelve format codes "0" to "11", so array
     * index i holds code i and matches the stored date format index.
     */
    private String[] getDateFormats() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so January comes back as 0 and becomes 1 here before
        // formatting.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        // The month name is looked up once and shared by all twelve formatDate calls.
        String month_s = DigitalClock.monthToString(getActivity(), month);
        return new String[]{
            DigitalClock.formatDate(day, month, year, month_s, "0"),
            DigitalClock.formatDate(day, month, year, month_s, "1"),
            DigitalClock.formatDate(day, month, year, month_s, "2"),
            DigitalClock.formatDate(day, month, year, month_s, "3"),
            DigitalClock.formatDate(day, month, year, month_s, "4"),
            DigitalClock.formatDate(day, month, year, month_s, "5"),
            DigitalClock.formatDate(day, month, year, month_s, "6"),
            DigitalClock.formatDate(day, month, year, month_s, "7"),
            DigitalClock.formatDate(day, month, year, month_s, "8"),
            DigitalClock.formatDate(day, month, year, month_s, "9"),
            DigitalClock.formatDate(day, month, year, month_s, "10"),
            DigitalClock.formatDate(day, month, year, month_s, "11"),

        };
    }

    /**
     * Paints the swatch as a rounded rectangle filled with the colour; GradientDrawable takes the
     * radius in pixels, and each call builds a fresh drawable.
     */
    private void setClockColor(int color) {
        GradientDrawable shape =  new GradientDrawable();
        shape.setCornerRadius( 18 );
        shape.setColor(color);

        clockColor.setBackground(shape);
    }


    /**
     * Same rounded-swatch drawing as setClockColor, applied to the glow swatch.
     */
    private void setGlowColor(int color) {
        GradientDrawable shape =  new GradientDrawable();
        shape.setCornerRadius( 18 );
        shape.setColor(color);

        glowColor.setBackground(shape);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clockColor = view.findViewById(R.id.clockColor);
        glowColor = view.findViewById(R.id.glowColor);

        // The swatch is painted from the stored value before its listener exists, so it matches
        // preferences when the screen opens.
        setClockColor(ClockPreferences.getClockColor());
        clockColor.setOnClickListener(v -> {
            ColorDialogBuilder colorPickerDialogBuilder = ColorDialogBuilder.with(getActivity());
            colorPickerDialogBuilder.setTitle(getResources().getString(R.string.choose_color));
            // The dialog starts from the stored colour, read each time it opens, so it reflects
            // the last saved choice.
            colorPickerDialogBuilder.setInitialColor(ClockPreferences.getClockColor());
            colorPickerDialogBuilder.setWheelType(ColorWheel.WheelType.FLOWER);
            colorPickerDialogBuilder.setDensity(12);
            // On OK the colour is saved first and then drawn; cancel only dismisses, so neither
            // the preference nor the swatch changes.
            colorPickerDialogBuilder.setPositiveButton("ok", (dialog, lastSelectedColor, allColors) -> {
                ClockPreferences.setClockColor(lastSelectedColor);
                setClockColor(lastSelectedColor);
            });

            colorPickerDialogBuilder.setNegativeButton("cancel",(dialog, which) -> dialog.dismiss());

            colorPickerDialogBuilder.build().show();
        });

        setGlowColor(ClockPreferences.getGlowColor());
        glowColor.setOnClickListener(v -> {
            ColorDialogBuilder colorPickerDialogBuilder = ColorDialogBuilder.with(getActivity());
            colorPickerDialogBuilder.setTitle(getResources().getString(R.string.choose_color));
            // The glow dialog mirrors the clock one but reads and writes the glow colour.
            colorPickerDialogBuilder.setInitialColor(ClockPreferences.getGlowColor());
            colorPickerDialogBuilder.setWheelType(ColorWheel.WheelType.FLOWER);
            colorPickerDialogBuilder.setDensity(12);
            colorPickerDialogBuilder.setPositiveButton("ok", (dialog, lastSelectedColor, allColors) -> {
                ClockPreferences.setGlowColor(lastSelectedColor);
                setGlowColor(lastSelectedColor);
            });

            colorPickerDialogBuilder.setNegativeButton("cancel",(dialog, which) -> dialog.dismiss());

            colorPickerDialogBuilder.build().show();
        });

        SwitchCompat show_glow_effect = view.findViewById(R.id.show_glow_effect);
        ViewGroup glow_color_items = view.findViewById(R.id.glow_color_items);
        Space glow_color_space = view.findViewById(R.id.glow_color_space);

        // The glow colour rows and their spacer are shown only while the glow effect is on; the
        // listener below applies the same rule again.
        glow_color_items.setVisibility(ClockPreferences.isShowGlowEffect() ? View.VISIBLE : View.GONE);
        glow_color_space.setVisibility(ClockPreferences.isShowGlowEffect() ? View.VISIBLE : View.GONE);

        // The switch is checked before its listener is set, so loading the stored state does not
        // write it back.
        show_glow_effect.setChecked(ClockPreferences.isShowGlowEffect());
        show_glow_effect.setOnCheckedChangeListener((btn, checked) -> {
            ClockPreferences.setShowGlowEffect(checked);
            // Visibility is read back from preferences after saving, so the rows follow the stored
            // value rather than the raw switch event.
            glow_color_items.setVisibility(ClockPreferences.isShowGlowEffect() ? View.VISIBLE : View.GONE);
            glow_color_space.setVisibility(ClockPreferences.isShowGlowEffect() ? View.VISIBLE : View.GONE);
        });

        SwitchCompat gradient_colors = view.findViewById(R.id.gradient_colors);
        ViewGroup clock_colors_settings = view.findViewById(R.id.clock_colors_settings);

        gradient_colors.setChecked(ClockPreferences.isGradientColors());
        // This rule is the reverse of the glow one: the clock colour settings are hidden while
        // gradient colours are on, e.g. true gives GONE.
        clock_colors_settings.setVisibility(ClockPreferences.isGradientColors() ? View.GONE : View.VISIBLE);
        gradient_colors.setOnCheckedChangeListener((btn, checked) -> {
            ClockPreferences.setGradientColors(checked);
            clock_colors_settings.setVisibility(ClockPreferences.isGradientColors() ? View.GONE : View.VISIBLE);
        });

        SeekBar clock_size = view.findViewById(R.id.clock_size);
        // The listener is attached only after this, so setting the stored size does not trigger a
        // save.
        clock_size.setProgress(ClockPreferences.getClockSize());
        clock_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is saved at once, including mid-drag steps, because
                // fromUser is not checked.
                ClockPreferences.setClockSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        //clock position
        final String[] clock_position_array = getResources().getStringArray(R.array.clock_position_array);
        View clock_position = view.findViewById(R.id.clock_position);
        TextView clock_position_value = view.findViewById(R.id.clock_position_value);
        // The stored position is used directly as an array index, so it must lie within the
        // clock_position_array length.
        clock_position_value.setText(clock_position_array[ClockPreferences.getClockPosition()]);

        clock_position.setOnClickListener(v -> {
            // The wrapper applies AlertDialogTheme to the dialog without changing the fragment's
            // own context.
            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.AlertDialogTheme));
            builder.setTitle(getString(R.string.clock_position));
            // The stored position is pre-selected; tapping an item saves it, updates the label and
            // closes the dialog, so there is no OK button.
            builder.setSingleChoiceItems(clock_position_array, ClockPreferences.getClockPosition(), (dialog, item) -> {
                ClockPreferences.setClockPosition(item);
                clock_position_value.setText(clock_position_array[item]);
                dialog.dismiss();
            });

            builder.setNegativeButton(getString(android.R.string.cancel), (dialog, id) -> dialog.dismiss());

            builder.show();
        });

        //date format
        final String[] date_format_array = getDateFormats();
        View date_format = view.findViewById(R.id.date_format);
        TextView date_format_value = view.findViewById(R.id.date_format_value);
        // The stored date format index selects the matching preview, e.g. 3 shows today's date in
        // code "3".
        date_format_value.setText(date_format_array[ClockPreferences.getDateFormat()]);

        // The previews come from the array built once in onViewCreated, so the dialog shows the
        // date as of when the screen was created.
        date_format.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.AlertDialogTheme));
            builder.setTitle(getString(R.string.date_format));
            // The same save, relabel and dismiss steps as the clock position dialog, keyed by date
            // format index.
            builder.setSingleChoiceItems(date_format_array, ClockPreferences.getDateFormat(), (dialog, item) -> {
                ClockPreferences.setDateFormat(item);
                date_format_value.setText(date_format_array[item]);
                dialog.dismiss();
            });

            builder.setNegativeButton(getString(android.R.string.cancel), (dialog, id) -> dialog.dismiss());

            builder.show();

        });

        SwitchCompat show_date = view.findViewById(R.id.show_date);
        Space date_format_space = view.findViewById(R.id.date_format_space);
        // The date format row and its spacer are shown only while dates are shown, and the switch
        // listener keeps them in step.
        date_format.setVisibility(ClockPreferences.isShowDate() ? View.VISIBLE : View.GONE);
        date_format_space.setVisibility(ClockPreferences.isShowDate() ? View.VISIBLE : View.GONE);
        show_date.setChecked(ClockPreferences.isShowDate());
        show_date.setOnCheckedChangeListener((btn, checked) -> {
            ClockPreferences.setShowDate(checked);
            date_format.setVisibility(ClockPreferences.isShowDate() ? View.VISIBLE : View.GONE);
            date_format_space.setVisibility(ClockPreferences.isShowDate() ? View.VISIBLE : View.GONE);
        });

        SwitchCompat show_day_of_week = view.findViewById(R.id.show_day_of_week);
        show_day_of_week.setChecked(ClockPreferences.isShowDayOfWeek());
        // These switches only persist their flag; no other control on this screen depends on them.
        show_day_of_week.setOnCheckedChangeListener((btn, checked) -> ClockPreferences.setShowDayOfWeek(checked));

        SwitchCompat show_seconds = view.findViewById(R.id.show_seconds);
        show_seconds.setChecked(ClockPreferences.isShowSeconds());
        show_seconds.setOnCheckedChangeListener((btn, checked) -> ClockPreferences.setShowSeconds(checked));

        SwitchCompat format_24_hour = view.findViewById(R.id.format_24_hour);
        format_24_hour.setChecked(ClockPreferences.is24hourFormat());
        // The 24-hour flag is saved as a boolean; this screen does not format any times with it.
        format_24_hour.setOnCheckedChangeListener((btn, checked) -> ClockPreferences.set24hourFormat(checked));

        SwitchCompat show_battery_info = view.findViewById(R.id.show_battery_info);
        show_battery_info.setChecked(ClockPreferences.isShowBatteryInfo());
        // Battery info follows the same check-then-listen order, so the initial setChecked causes
        // no write.
        show_battery_info.setOnCheckedChangeListener((btn, checked) -> ClockPreferences.setShowBatteryInfo(checked));
    }
}
