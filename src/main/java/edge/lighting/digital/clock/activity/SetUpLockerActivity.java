/*
 * Shows a full-screen lock-screen setup page with a black navigation bar, a snackbar that stays
 * open and holds an on/off switch, and a double-tap gesture that speaks the time. Each switch
 * toggle stores the choice, asks for overlay permission on Android 10 and later when it is turned
 * on and missing, and then calls App.startLockerForegroundService. onActivityResult turns the
 * setting and the switch back off if the permission is still absent. Leaving through the back key
 * or the back button shows an interstitial ad before the activity finishes, and onStart builds the
 * night-clock surface on a background thread.
 */
package edge.lighting.digital.clock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;
import com.calbera.ads.interstitial.InterstitialAd;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.DigitalClock;
import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.MainPreferences;

import java.util.Calendar;

public class SetUpLockerActivity extends BaseActivity {

    /**
     * Time in milliseconds of the previous ACTION_DOWN. It starts at 0, so the first tap never
     * counts as the second of a pair.
     */
    private long lastTouch;
    /**
     * Kept as a field so onActivityResult can uncheck the switch when the permission is refused.
     */
    private SwitchCompat lockScreenEnabled;

    /**
     * Links the overlay-permission screen to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 2222;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAd.show(this, this::finish);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            getWindow().setNavigationBarColor( Color.BLACK );
        }
        setContentView( R.layout.setup_locker_acvtivity );

        findViewById( R.id.navBack ).setOnClickListener( ( View v ) -> {
            // The main menu is started first, and the ad's callback finishes this activity
            // afterwards.
            startActivity( new Intent( SetUpLockerActivity.this, MainMenuActivity.class ) );
            InterstitialAd.show(this, this::finish);
        } );

        // A double tap speaks the current time when talking time is enabled
        findViewById( R.id.full_screen_view ).setOnTouchListener( ( v , event ) -> {
            if ( MainPreferences.isTalkingTime() ) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
                    // Taps at 1000 ms and 1250 ms are 250 ms apart, which is under 300, so the
                    // time is spoken. A third tap at 1700 ms is 450 ms after the second and does
                    // nothing. lastTouch is updated on every press.
                    if ( currentTime - lastTouch < 300 ) {
                        App.getInstance().speak( DigitalClock.getCurrentFullTime() , 1.0f );
                    }
                    lastTouch = currentTime;
                }
            }
            // Returning false leaves the touch unconsumed, so the view's other touch handling
            // still runs.
            return false;
        } );

        // An indefinite snackbar with empty text serves as a container for the switch row and
        // stays until it is dismissed.
        Snackbar snackbar = Snackbar.make( getWindow().getDecorView().findViewById( android.R.id.content ), "" ,
                Snackbar.LENGTH_INDEFINITE );
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        View switchLayout = getLayoutInflater().inflate( R.layout.setup_locker_snackbar , null );
        lockScreenEnabled = switchLayout.findViewById( R.id.lock_screen_enabled );
        lockScreenEnabled.setChecked( MainPreferences.isLockScreenEnabled() );
        lockScreenEnabled.setOnCheckedChangeListener( ( buttonView , isChecked ) -> {
            MainPreferences.setLockScreenEnabled( isChecked );
            // The overlay check runs only on API 29 and later. Below that, the service starts
            // without asking.
            if ( isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                if ( !Settings.canDrawOverlays( this ) ) {
                    startActivityForResult( new Intent( Settings.ACTION_MANAGE_OVERLAY_PERMISSION ), REQUEST_CODE_OVERLAY_PERMISSION );
                }
            }
            // This runs on every toggle, both on and off.
            App.startLockerForegroundService( SetUpLockerActivity.this );
        } );

        // Removing the padding and inserting at index 0 puts the switch row first, edge to edge,
        // inside the snackbar.
        snackbarLayout.setPadding( 0 , 0 , 0 , 0 );
        snackbarLayout.addView( switchLayout , 0 );
        snackbar.show();
    }

    @Override
    protected void onActivityResult( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult( requestCode , resultCode , data );
        if ( requestCode == REQUEST_CODE_OVERLAY_PERMISSION ) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                // setChecked(false) fires the change listener again, which stores false and calls
                // startLockerForegroundService a second time.
                if( !Settings.canDrawOverlays( this ) && MainPreferences.isLockScreenEnabled()) {
                    MainPreferences.setLockScreenEnabled( false );
                    if ( lockScreenEnabled != null ) {
                        lockScreenEnabled.setChecked( false );
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, off the main thread.
        new Thread( 
        () -> initSurface( EdgeLighting.EdgeScreen.NIGHT_CLOCK ) ).start();
    }
}
