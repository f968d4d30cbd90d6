/*
 * Hosts the settings screen. A bottom navigation bar swaps general, clock and border fragments
 * into one container, and a preview button opens either the live wallpaper or the night-clock
 * activity, depending on the selected tab. The selected tab id is held in a static field, so it
 * outlives a finished activity. This lets BorderSettingsFragment restart this activity and land on
 * the same tab, and setSelectedFragmentId can preset it from outside. Location permission results
 * set the weather preference and its switch. onStart builds the settings surface on a background
 * thread and asks for an in-app review.
 */
package edge.lighting.digital.clock.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ellevio.dialog.Rate;
import com.calbera.ads.interstitial.InterstitialAd;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.fragment.BorderSettingsFragment;
import edge.lighting.digital.clock.fragment.ClockSettingsFragment;
import edge.lighting.digital.clock.fragment.GeneralSettingsFragment;
import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;
import edge.lighting.digital.clock.preferences.MainPreferences;

import display.NotchUtils;

import permission.LocationPermissionHelper;

public class SettingsActivity extends BaseActivity {

    /**
     * -1 means no tab has been chosen yet in this process, and onCreate replaces it with the
     * general tab.
     */
    private static int selectedFragmentId = -1;

    /**
     * Any id other than the clock or border tab, including the general tab, yields
     * GeneralSettingsFragment. Each call creates a new fragment.
     */
    private static Fragment getFragmentById( int id ) {
        switch ( id ) {
            case R.id.settings_clock:
                return new ClockSettingsFragment();
            case R.id.settings_border:
                return new BorderSettingsFragment();
            default:
                return new GeneralSettingsFragment();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAd.show(this, this::finish);
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The cutout mode exists only from API 28 and is applied only when the notch preference is
        // on.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
            if ( EdgeLightingPreferences.isNotchEnabled() ) {
                NotchUtils.setCutoutMode( getWindow().getAttributes() , WindowManager.LayoutParams
                        .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES );
            }
        }
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams
                .FLAG_FULLSCREEN );
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, into the
        // cutout area when that is allowed.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS , WindowManager.LayoutParams
                .FLAG_LAYOUT_NO_LIMITS );
        setContentView( R.layout.setting_activity );

        findViewById( R.id.navBack ).setOnClickListener( ( View v ) -> {
            startActivity( new Intent( SettingsActivity.this , MainMenuActivity.class ) );
            InterstitialAd.show(this, this::finish);
        } );

        findViewById( R.id.preview ).setOnClickListener( ( View v ) -> {
            // The general and border tabs preview as a live wallpaper and fall back to the night
            // clock if no activity handles that request. The clock tab opens the night clock
            // directly.
            if ( selectedFragmentId == R.id.settings_general || selectedFragmentId == R.id
                    .settings_border ) {
                try {
                    App.startLiveWallpaper( SettingsActivity.this );
                } catch (ActivityNotFoundException ignored) {
                    startActivity(new Intent( SettingsActivity.this , NightClockActivity.class ));
                }
            } else {
                startActivity( new Intent( SettingsActivity.this , NightClockActivity.class ) );
            }
        } );

        BottomNavigationView bottomNavigationView = findViewById( R.id.navigationTabs );
        bottomNavigationView.setOnNavigationItemSelectedListener( ( item ) -> {
            // The id is stored before the fragment is replaced, so the preview button and a
            // restarted activity see the new tab.
            SettingsActivity.setSelectedFragmentId( item.getItemId() );
            getSupportFragmentManager().beginTransaction().replace( R.id.fragment_container , getFragmentById( item
                    .getItemId() ) ).commit();
            // An ad is shown on every switch to a tab other than general, including a restore to
            // clock or border through setSelectedItemId below.
            if ( selectedFragmentId != R.id.settings_general ) {
                InterstitialAd.show(this);
            }
            return true;
        } );
        if ( selectedFragmentId == -1 ) {
            selectedFragmentId = R.id.settings_general;
        }
        // Selecting the item goes through the listener above, which loads the first fragment.
        bottomNavigationView.setSelectedItemId( selectedFragmentId );
    }

    @Override
    public void onRequestPermissionsResult( int requestCode , String[] permissions , int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode , permissions , grantResults );
        // The request code must match the code used when the weather permission was requested; a
        // denied or empty result turns weather off.
        if ( requestCode == LocationPermissionHelper.LOCATION_PERMISSION_REQUEST_CODE ) {
            // An empty grantResults array, as when the request is cancelled, counts as denied and
            // turns weather off.
            MainPreferences.setWeatherEnabled( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED );
            ( (SwitchCompat) findViewById( R.id.weather_enabled ) ).setChecked( MainPreferences
                    .isWeatherEnabled() );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, off the main thread.
        new Thread( () -> initSurface( EdgeLighting.EdgeScreen.SETTINGS ) ).start();
        Rate.showInAppReview( this );
    }

    /**
     * Only affects the tab that the next onCreate selects. It does not switch the tab of a running
     * activity.
     */
    public static void setSelectedFragmentId( int id ) {
        selectedFragmentId = id;
    }

}
