/*
 * Checks MainMenuActivity's navigation and its launch-time offer. Each menu entry must start the
 * right activity or the live-wallpaper picker, and creating the menu must show the RemoveAds
 * dialog.
 */
package edge.lighting.digital.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.calbera.alarm.activity.AlarmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.RemoveAds;
import edge.lighting.digital.clock.service.BorderLightLiveWallpaper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * Builds a fresh menu for every click, so each returned intent comes from that click alone;
     * the result is null if the click started nothing.
     */
    private static Intent click(int id) {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuReachesEachScreen() {
        assertEquals(NightClockActivity.class.getName(), click(R.id.menu_night_clock).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(R.id.menu_settings).getComponent().getClassName());
        assertEquals(SetUpLockerActivity.class.getName(), click(R.id.menu_lock_screen).getComponent().getClassName());
        assertEquals(AlarmsActivity.class.getName(), click(R.id.menu_alarms).getComponent().getClassName());

        Intent wallpaper = click(R.id.menu_live_wallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        // The picker intent names the component to preselect through
        // EXTRA_LIVE_WALLPAPER_COMPONENT, and it must be BorderLightLiveWallpaper.
        ComponentName component = wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(BorderLightLiveWallpaper.class.getName(), component.getClassName());
    }

    @Test
    public void menuOffersRemoveAds() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        // Setup alone, with no click, must leave a RemoveAds dialog as the latest dialog and
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAds);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
