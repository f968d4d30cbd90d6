/*
 * Builds a horizontal row of square swatches, one for each key of
 * EdgeLightingPreferences.colorTemplates, with the key stored as each view's tag. Tapping a swatch
 * stores that key as the colour preset, redraws every swatch through refresh, and then tells the
 * listener. refresh reads each swatch's comma-separated hex colours from the template map and
 * paints them as a left-to-right gradient, outlining the selected one.
 */
package edge.lighting.digital.clock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A row of the border colour presets (EdgeLightingPreferences.colorTemplates), each drawn as a
 * gradient of its six colours; the stored preset is outlined in white.
 */
public class PresetsListView extends LinearLayout {

    public interface OnPresetSelectedListener {
        void onPresetSelected();
    }

    /**
     * Optional; a null listener only skips the notice after a tap.
     */
    private OnPresetSelectedListener listener;

    public PresetsListView( Context context , AttributeSet attrs ) {
        super( context , attrs );
        setOrientation( HORIZONTAL );
        // preset1.jpg, preset2.jpg, ... preset10.jpg: shorter names first keeps the numeric order.
        List<String> names = new ArrayList<>( EdgeLightingPreferences.colorTemplates.keySet() );
        // Ordering by length then text puts preset9 before preset10, where plain text order would
        // put preset10 right after preset1.
        names.sort( Comparator.comparingInt( String::length ).thenComparing( Comparator.naturalOrder() ) );
        // 48 dp in pixels: at density 2.0 each swatch is 96 px square, with 12 px (96 / 8) of
        // margin on each side.
        int size = (int) ( 48 * getResources().getDisplayMetrics().density );
        for ( String name : names ) {
            View item = new View( context );
            item.setTag( name );
            LayoutParams params = new LayoutParams( size , size );
            params.setMargins( size / 8 , 0 , size / 8 , 0 );
            // The key is stored before refresh so that refresh reads it back as current; the
            // listener runs last, after the row already shows the choice.
            item.setOnClickListener( v -> {
                EdgeLightingPreferences.setColorPreset( name );
                refresh();
                if ( listener != null ) {
                    listener.onPresetSelected();
                }
            } );
            addView( item , params );
        }
        // First paint, so the stored preset is outlined before any tap.
        refresh();
    }

    public void setOnPresetSelectedListener( OnPresetSelectedListener listener ) {
        this.listener = listener;
    }

    /**
     * Redraws every preset, outlining the one stored as the current preset.
     */
    public void refresh() {
        String current = EdgeLightingPreferences.getColorPreset();
        for ( int i = 0 ; i < getChildCount() ; i++ ) {
            View item = getChildAt( i );
            // Each comma-separated entry is one hex colour and becomes one gradient stop.
            String[] hex = EdgeLightingPreferences.colorTemplates.get( item.getTag() ).split( "," );
            int[] colors = new int[hex.length];
            for ( int c = 0 ; c < hex.length ; c++ ) {
                // Parsed as a long because an eight-digit ARGB value with a high alpha is above
                // the int range; the cast keeps the low 32 bits, so "FF00FF00" gives 4278255360
                // and then the int 0xFF00FF00.
                colors[c] = (int) Long.parseLong( hex[c] , 16 );
            }
            GradientDrawable shape = new GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT , colors );
            // The radius is in raw pixels and is not scaled by density.
            shape.setCornerRadius( 18 );
            boolean selected = item.getTag().equals( current );
            // A 6 px white stroke marks the selected swatch, and width 0 draws no outline on the
            // others.
            shape.setStroke( selected ? 6 : 0 , Color.WHITE );
            item.setBackground( shape );
            item.setSelected( selected );
        }
    }
}
