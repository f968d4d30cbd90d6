/*
 * Shows a full-screen waiting screen around an interstitial and runs the caller's callback from
 * it. Each showGauge overload stores one listener in a static field, clears the other, and starts
 * the activity; onCreate reads those fields, so a later showGauge call replaces the earlier
 * listener. With a finish listener the screen closes after one second and then calls it; with a
 * start listener it calls it at once and closes after ten seconds. Pending delayed work is dropped
 * in onDestroy.
 */
package com.calbera.ads.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbera.ads.R;

public class StartProgressAdActivity extends Activity {
    private Handler handler;
    private static final int TIMER = 1000;
    /**
     * Static so the listener set by showGauge is visible to the new activity instance; after
     * either showGauge call at most one of the two fields is non-null.
     */
    private static ProgressStartListener startListener;
    private static ProgressFinishListener finishListener;

    public static void showGauge(Activity activity, ProgressStartListener startListener) {
        StartProgressAdActivity.startListener = startListener;
        finishListener = null;
        activity.startActivity(new Intent(activity, StartProgressAdActivity.class));
    }

    public static void showGauge(Activity activity, ProgressFinishListener finishListener) {
        startListener = null;
        StartProgressAdActivity.finishListener = finishListener;
        activity.startActivity(new Intent(activity, StartProgressAdActivity.class));
    }

    public interface ProgressFinishListener {
        void onProgressFinish();
    }

    public interface ProgressStartListener {
        void onProgressStart(StartProgressAdActivity activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_progress_ad);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        final View decorView = getWindow().getDecorView();
        // Immersive sticky mode can still let the bars reappear, so this listener reapplies the
        // same flags whenever the fullscreen bit is cleared.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // The system bars became visible when the FULLSCREEN flag is cleared
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // The system bars are visible, hide them again
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });

        handler = new Handler();

        if (finishListener != null) {
            handler.postDelayed(() -> {
                // notify it to listener
                finish();
                // Rechecked because a showGauge call during the one-second wait may have set this
                // field to null.
                if (finishListener != null) {
                    finishListener.onProgressFinish();
                }

            }, TIMER);
        } else if (startListener != null) {
            // The start listener receives this activity; the ten-second post closes the screen
            // even if the listener does nothing further.
            startListener.onProgressStart(StartProgressAdActivity.this);
            handler.postDelayed(this::finish, 10000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing all callbacks means that if the screen is destroyed before the one-second
            // delay ends, the finish listener is never called.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
