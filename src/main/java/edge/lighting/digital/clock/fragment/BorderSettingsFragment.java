/*
 * Builds the border settings page: six color swatches, six sliders, a notch switch, a reset link,
 * a preset list and a banner ad, all reading and writing EdgeLightingPreferences directly. Every
 * color edit follows one path: the stored array is read, one slot is replaced, and the whole array
 * is written back. updateColorsView then repaints all six swatches from storage, and the preset
 * list is refreshed. A hand-picked color sets the preset to "none", while choosing a preset or
 * resetting only repaints. Toggling the notch finishes and restarts SettingsActivity, whose static
 * tab id returns the user to this page.
 */
package edge.lighting.digital.clock.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.calbera.ads.banner.AdMobBanner;

import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.SettingsActivity;
import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;
import edge.lighting.digital.clock.view.PresetsListView;

import colorwheel.ColorWheel;

import colorpicker.ColorDialogBuilder;

public class BorderSettingsFragment extends Fragment {

    /**
     * The swatches for color slots 0 to 5, in order. They are assigned in onViewCreated and are
     * null before that.
     */
    protected TextView buttonColor1;
    protected TextView buttonColor2;
    protected TextView buttonColor3;
    protected TextView buttonColor4;
    protected TextView buttonColor5;
    protected TextView buttonColor6;

    /**
     * Kept as a field so the reset link and the color dialog can refresh the list after the colors
     * change.
     */
    private PresetsListView presets;

    @Override
    public View onCreateView( LayoutInflater layoutInflater , ViewGroup container , Bundle
            savedInstanceState ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate( R.layout.border_settings , container , false );
    }

    /**
     * colorCode must be a valid index into the stored array, and the listeners only pass 0 to 5.
     * For example, colorCode 2 replaces the third color, leaves the others as they are, and saves
     * all of them.
     */
    private void changeCurrentViewColor( int colorCode , int color ) {
        int[] colors = EdgeLightingPreferences.getColorsArray();
        colors[colorCode] = color;
        EdgeLightingPreferences.changeBorderColors( colors );
    }

    /**
     * A new drawable is made for each swatch so no two views share one background. The corner
     * radius is in pixels.
     */
    private GradientDrawable createShapeColor( int color ) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius( 18 );
        drawable.setColor( color );
        return drawable;
    }

    /**
     * Fills the bar from the stored value chosen by seekBarId, then writes every change to prefKey.
     * The id and key have to refer to the same setting, or the bar will show one value and save
     * another.
     */
    private void setProgress( View view , final int seekBarId , String prefKey ) {
        SeekBar seekBar = view.findViewById( seekBarId );
        // An id outside these cases leaves the bar at its layout default but still saves under
        // prefKey.
        switch ( seekBarId ) {
            case R.id.sb_speed:
                seekBar.setProgress( EdgeLightingPreferences.getCycleSpeed() );
                break;
            case R.id.sb_size:
                seekBar.setProgress( EdgeLightingPreferences.getBorderSize() );
                break;
            case R.id.sb_border_radius:
                seekBar.setProgress( EdgeLightingPreferences.getBorderRadius() );
                break;
            case R.id.sb_notch_height:
                seekBar.setProgress( EdgeLightingPreferences.getNotchHeight() );
                break;
            case R.id.sb_notch_width:
                seekBar.setProgress( EdgeLightingPreferences.getNotchWidth() );
                break;
            case R.id.sb_notch_shape:
                seekBar.setProgress( EdgeLightingPreferences.getNotchShape() );
                break;
        }
        // The listener is attached after the initial setProgress, so filling the bar does not
        // write the value back. From here on, fromUser is ignored, and changes made by code are
        // saved too.
        seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( SeekBar bar , int progress , boolean fromUser ) {
                // Saves on every progress step, not only when the touch is released.
                EdgeLightingPreferences.putInt( prefKey , progress );
            }

            @Override
            public void onStartTrackingTouch( SeekBar bar ) {
            }

            @Override
            public void onStopTrackingTouch( SeekBar bar ) {
            }
        } );
    }

    /**
     * Reads from storage rather than from the views, and needs at least six stored colors.
     */
    private void updateColorsView() {
        int[] currentColors = EdgeLightingPreferences.getColorsArray();
        buttonColor1.setBackground( createShapeColor( currentColors[0] ) );
        buttonColor2.setBackground( createShapeColor( currentColors[1] ) );
        buttonColor3.setBackground( createShapeColor( currentColors[2] ) );
        buttonColor4.setBackground( createShapeColor( currentColors[3] ) );
        buttonColor5.setBackground( createShapeColor( currentColors[4] ) );
        buttonColor6.setBackground( createShapeColor( currentColors[5] ) );
    }

    @Override
    public void onViewCreated( View view , Bundle savedInstanceState ) {
        super.onViewCreated( view , savedInstanceState );
        buttonColor1 = view.findViewById( R.id.buttonColor1 );
        buttonColor2 = view.findViewById( R.id.buttonColor2 );
        buttonColor3 = view.findViewById( R.id.buttonColor3 );
        buttonColor4 = view.findViewById( R.id.buttonColor4 );
        buttonColor5 = view.findViewById( R.id.buttonColor5 );
        buttonColor6 = view.findViewById( R.id.buttonColor6 );
        // This must follow the six findViewById calls, or the swatches are still null.
        updateColorsView();
        presets = view.findViewById( R.id.presets );
        // Choosing a preset only repaints the swatches from storage.
        presets.setOnPresetSelectedListener( () -> updateColorsView() );
        buttonColor1.setOnClickListener( new ColorClickListener( 0 ) );
        buttonColor2.setOnClickListener( new ColorClickListener( 1 ) );
        buttonColor3.setOnClickListener( new ColorClickListener( 2 ) );
        buttonColor4.setOnClickListener( new ColorClickListener( 3 ) );
        buttonColor5.setOnClickListener( new ColorClickListener( 4 ) );
        buttonColor6.setOnClickListener( new ColorClickListener( 5 ) );
        // Each slider id is paired with the key of the same setting.
        setProgress( view , R.id.sb_speed , EdgeLightingPreferences.CYCLE_SPEED );
        setProgress( view , R.id.sb_size , EdgeLightingPreferences.BORDER_SIZE );
        setProgress( view , R.id.sb_border_radius , EdgeLightingPreferences.BORDER_RADIUS );
        setProgress( view , R.id.sb_notch_height , EdgeLightingPreferences.NOTCH_HEIGHT );
        setProgress( view , R.id.sb_notch_width , EdgeLightingPreferences.NOTCH_WIDTH );
        setProgress( view , R.id.sb_notch_shape , EdgeLightingPreferences.NOTCH_SHAPE );
        boolean notchEnabled = EdgeLightingPreferences.isNotchEnabled();
        LinearLayout linearLayout = view.findViewById( R.id.ll_enable_notch );
        // The notch sliders row is shown only while the notch is enabled, and the toggle below
        // keeps it in step.
        linearLayout.setVisibility( notchEnabled ? View.VISIBLE : View.GONE );
        SwitchCompat notchEnabledView = view.findViewById( R.id.sw_enable_notch );
        notchEnabledView.setChecked( notchEnabled );

        TextView resetColors = view.findViewById( R.id.tv_reset_color );
        resetColors.setOnClickListener( v -> {
            // The stored preset name is left as it is. Only the colors are reset, then repainted,
            // and the list is refreshed.
            EdgeLightingPreferences.resetBorderColors();
            updateColorsView();
            presets.refresh();
        } );

        // Restarts the settings screen so the notch change takes effect
        notchEnabledView.setOnCheckedChangeListener( ( buttonView , isChecked ) -> {
            linearLayout.setVisibility( isChecked ? View.VISIBLE : View.GONE );
            EdgeLightingPreferences.setNotchEnabled( isChecked );
            // The tab id saved in SettingsActivity still points to this tab, so the restarted
            // activity reopens this page with the new cutout mode.
            getActivity().finish();
            startActivity( new Intent( getActivity() , SettingsActivity.class ) );
        } );
        AdMobBanner.loadMrecBanner( getActivity(), view );
    }

    /**
     * Each instance is bound to one swatch index, from 0 to 5.
     */
    private class ColorClickListener implements View.OnClickListener {
        public final int colorIndex;

        public ColorClickListener( int colorIndex ) {
            this.colorIndex = colorIndex;
        }

        @Override
        public void onClick( View view ) {
            ColorDialogBuilder colorPickerDialogBuilder = ColorDialogBuilder.with( getActivity() );
            colorPickerDialogBuilder.setTitle( getResources().getString( R.string.choose_color ) );
            // The dialog starts from the stored color, not from the swatch background.
            colorPickerDialogBuilder.setInitialColor( EdgeLightingPreferences.getColorsArray()[colorIndex] );
            colorPickerDialogBuilder.setWheelType( ColorWheel.WheelType.FLOWER );
            colorPickerDialogBuilder.setDensity( 12 );
            colorPickerDialogBuilder.setPositiveButton( "ok" , ( dialog , selectedColor , allColors ) -> {
                changeCurrentViewColor( colorIndex , selectedColor );
                updateColorsView();
                // After a hand edit, the colors no longer belong to a preset, so the preset is set
                // to "none" before the list is refreshed.
                EdgeLightingPreferences.setColorPreset( "none" );
                presets.refresh();
            } );
            colorPickerDialogBuilder.setNegativeButton( "cancel" , ( dialog , which ) -> dialog.dismiss() );
            colorPickerDialogBuilder.build().show();
        }
    }
}
