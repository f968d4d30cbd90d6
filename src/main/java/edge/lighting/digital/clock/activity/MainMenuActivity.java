package edge.lighting.digital.clock.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calbera.alarm.activity.AlarmsActivity;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.RemoveAds;

/**
 * The launcher: a button to each screen, the remove-ads offer and the rate widget, over edge
 * lighting.
 */
public class MainMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_activity);

        // The night clock and alarms stay above the menu on the stack, so back returns to it.
        findViewById(R.id.menu_night_clock).setOnClickListener(v ->
                startActivity(new Intent(this, NightClockActivity.class)));
        // Settings and the lock screen setup reopen the menu from their back button, so the menu
        // leaves the stack for them.
        findViewById(R.id.menu_settings).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsActivity.class));
            finish();
        });
        findViewById(R.id.menu_lock_screen).setOnClickListener(v -> {
            startActivity(new Intent(this, SetUpLockerActivity.class));
            finish();
        });
        findViewById(R.id.menu_alarms).setOnClickListener(v ->
                startActivity(new Intent(this, AlarmsActivity.class)));
        findViewById(R.id.menu_live_wallpaper).setOnClickListener(v -> App.startLiveWallpaper(this));

        // This runs on every onCreate, including each time settings or the lock screen setup
        // reopen the menu.
        new RemoveAds(this).showDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The thread only hands off. initSurface does its work back on the main thread.
        new Thread(() -> initSurface(EdgeLighting.EdgeScreen.MAIN_MENU)).start();
    }
}
