/*
 * Tests SettingsActivity's tabs and actions: the preview button's target on each tab, and an
 * interstitial shown when moving between tabs, with its progress screen and dismissal. It also
 * covers the weather switch's reaction to location-permission results and the back button. Each
 * test starts from a freshly built activity with the main looper idled, and selectTab and idle
 * drain posted work after every step.
 */
package edge.lighting.digital.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.Checkable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calbera.ads.AdsState;
import com.calbera.ads.activity.StartProgressAdActivity;
import com.calbera.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.fragment.BorderSettingsFragment;
import edge.lighting.digital.clock.fragment.ViewFinder;
import edge.lighting.digital.clock.preferences.MainPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    @Before
    public void launch() {
        // The selected tab id is set through a static call, so it is reset to -1 before building,
        // which keeps a tab chosen in one test from carrying into the next.
        SettingsActivity.setSelectedFragmentId(-1);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setSelectedItemId runs the same selection listener a user tap would, then idle lets the
     * fragment change complete.
     */
    private void selectTab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.navigationTabs)).setSelectedItemId(id);
        idle();
    }

    @Test
    public void previewOpensTheLiveWallpaperOrTheNightClock() {
        activity.findViewById(R.id.preview).performClick();
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        // On the tab shown first, preview opens the live-wallpaper picker.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());

        selectTab(R.id.settings_clock);
        // Drops any intents already queued, so the next read comes from this click.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.preview).performClick();
        Intent nightClock = shadowOf(activity).getNextStartedActivity();
        assertEquals(NightClockActivity.class.getName(), nightClock.getComponent().getClassName());
    }

    @Test
    public void movingBetweenTabsShowsAnInterstitialAndReturns() throws Exception {
        // Clears the interstitial state and loads one, so the tab move has an ad ready to show.
        AdsState.clearInterstitials();
        InterstitialAd.load(activity);
        idle();

        selectTab(R.id.settings_border);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof BorderSettingsFragment);
        Intent gauge = shadowOf(activity).getNextStartedActivity();
        // The tab move starts StartProgressAdActivity; built from that intent, it must finish on
        // its own within one second of main-looper time.
        assertEquals(StartProgressAdActivity.class.getName(), gauge.getComponent().getClassName());
        StartProgressAdActivity progress = Robolectric.buildActivity(StartProgressAdActivity.class, gauge).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(progress.isFinishing());

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Clicking the Button that ViewFinder finds in the ad dialog's view tree must close the
        // dialog without finishing the settings screen.
        ViewFinder.find(ad.getWindow().getDecorView(), Button.class).performClick();
        idle();
        assertFalse(ad.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyDeniedLocationTurnsWeatherOff() {
        activity.findViewById(R.id.weather_enabled).performClick();
        idle();
        assertTrue(MainPreferences.isWeatherEnabled());
        // The same request code, 44, is passed back when results are fed in below.
        assertEquals(44, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Grants only ACCESS_COARSE_LOCATION and denies every other requested permission, and
        // approximate location alone keeps weather on.
        int[] approximateOnly = new int[requested.length];
        for (int i = 0; i < requested.length; i++) {
            approximateOnly[i] = Manifest.permission.ACCESS_COARSE_LOCATION.equals(requested[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(44, requested, approximateOnly);
        assertTrue(MainPreferences.isWeatherEnabled());
        // With both results denied, weather turns off and the switch is unchecked.
        activity.onRequestPermissionsResult(44, requested,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(MainPreferences.isWeatherEnabled());
        assertFalse(((Checkable) activity.findViewById(R.id.weather_enabled)).isChecked());
    }

    @Test
    public void backOpensTheMainMenu() {
        activity.findViewById(R.id.navBack).performClick();
        idle();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
    }
}
