package edge.lighting.digital.clock.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;

/**
 * The lock screen that App's screen-off receiver starts: the clock with edge lighting, full screen,
 * shown over the keyguard.
 */
public class LockerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android O MR1, setShowWhenLocked takes the place of the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.night_clock_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The thread only hands off. initSurface does its work back on the main thread.
        new Thread(() -> initSurface(EdgeLighting.EdgeScreen.NIGHT_CLOCK)).start();
    }
}
