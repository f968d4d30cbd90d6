/*
 * Shows the clock with edge lighting full screen and keeps the display on while it is open. An
 * instance opened through startOnChargeConnected is remembered in a static field so that
 * stopOnChargeDisconnected can finish it. Instances opened any other way are never finished by
 * that call.
 */
package edge.lighting.digital.clock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;

/**
 * The night clock: the clock with edge lighting, full screen. App's power receiver starts it when
 * AC charging begins and stops that one when the charger is unplugged.
 */
public class NightClockActivity extends BaseActivity {

    private static final String EXTRA_STARTED_ON_CHARGE = "started.on.charge";

    /**
     * At most one remembered instance; onDestroy clears it only while it still points to this one,
     * so a newer charge-started screen stays remembered.
     */
    private static NightClockActivity startedOnCharge;

    public static void startOnChargeConnected(Context context) {
        Intent intent = new Intent(context, NightClockActivity.class);
        // NEW_TASK is required when the context is not an activity, such as a broadcast receiver's
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_STARTED_ON_CHARGE, true);
        context.startActivity(intent);
    }

    public static void stopOnChargeDisconnected() {
        if (startedOnCharge != null) {
            startedOnCharge.finish();
            // Cleared at once, so a second disconnect does nothing even before onDestroy runs.
            startedOnCharge = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.night_clock_activity);
        // Only the charge-started launch sets the flag; opening from the menu leaves the static
        // field untouched.
        if (getIntent().getBooleanExtra(EXTRA_STARTED_ON_CHARGE, false)) {
            startedOnCharge = this;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Thread(() -> initSurface(EdgeLighting.EdgeScreen.NIGHT_CLOCK)).start();
    }

    @Override
    protected void onDestroy() {
        if (startedOnCharge == this) {
            startedOnCharge = null;
        }
        super.onDestroy();
    }
}
