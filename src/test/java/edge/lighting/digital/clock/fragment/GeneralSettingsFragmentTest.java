/*
 * Covers the general settings tab: the preference switches, the two switches that run foreground
 * services, the text-to-speech voice rows, the rows that open other screens, and choosing and
 * cropping a gallery image as the background. Setup stores a voice engine and turns talking time
 * on before the activity is built. Most interactions go through tap, which sends a real down and
 * up touch pair rather than performClick. Results are read from MainPreferences and from
 * Robolectric's records of started activities, notifications, registered receivers and spoken
 * text.
 */
package edge.lighting.digital.clock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import edge.lighting.digital.clock.CachedImage;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.SettingsActivity;
import edge.lighting.digital.clock.preferences.MainPreferences;
import edge.lighting.digital.clock.service.BatteryForegroundService;
import edge.lighting.digital.clock.service.LockerService;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFragmentTest {

    private SettingsActivity activity;

    @Before
    public void openGeneralTab() {
        SettingsActivity.setSelectedFragmentId(R.id.settings_general);
        // Set before the activity exists, so the tab opens with talking time on;
        // switchesStoreTheirValues relies on this when a single click turns it off.
        MainPreferences.setVoiceEngine("com.example.tts");
        MainPreferences.setTalkingTime(true);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        View view = activity.findViewById(id);
        // Down, then up, at (1, 1) in the view's own coordinates makes a full tap; the idle
        // afterwards runs whatever the touch posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void switchesStoreTheirValues() {
        // The location permissions are granted before the weather switch is clicked, and the click
        // is then expected to store true.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.weather_enabled).performClick();
        assertTrue(MainPreferences.isWeatherEnabled());
        activity.findViewById(R.id.lock_screen_enabled).performClick();
        assertTrue(MainPreferences.isLockScreenEnabled());
        activity.findViewById(R.id.auto_start_night_clock).performClick();
        assertTrue(MainPreferences.isStartWhenCharging());
        activity.findViewById(R.id.voice_time).performClick();
        // Talking time started on, so this click turns it off and the voice language row is
        // hidden.
        assertFalse(MainPreferences.isTalkingTime());
        assertEquals(View.GONE, activity.findViewById(R.id.voice_language_container).getVisibility());
    }

    /** Binds the switch's service to a new instance, as a new start of the service would. */
    private Service newService(Class<? extends Service> type) {
        // Building the service gives a real instance, and its binder becomes the answer to binding
        // this intent, so the activity's bindService reaches this exact object.
        Service service = Robolectric.setupService(type);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(activity, type), new ComponentName(activity, type), service.onBind(null));
        return service;
    }

    /**
     * Turns one service switch on, off and on again. The first on must post notification id, and
     * the off must remove it and make the first instance stop itself. The second on, against a
     * fresh instance, must post the notification again without stopping it. In the end exactly one
     * receiver for action is registered, so turning the service on twice leaves no second
     * registration.
     */
    private void assertServiceFollowsSwitch(int switchId, Class<? extends Service> type, int id, String action) {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // A fresh instance is set up for each on phase, as a new start of the service would give.
        Service first = newService(type);
        tap(switchId);
        assertNotNull(shadowOf(notifications).getNotification(id));
        tap(switchId);
        assertNull(shadowOf(notifications).getNotification(id));
        assertTrue(shadowOf(first).isStoppedBySelf());

        Service second = newService(type);
        tap(switchId);
        assertNotNull(shadowOf(notifications).getNotification(id));
        assertFalse(shadowOf(second).isStoppedBySelf());
        assertEquals(1, shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction(action)).count());
    }

    @Test
    public void serviceSwitchesKeepTheirNotificationOnlyWhileOn() {
        // LockerService uses notification 1 and listens for screen off; BatteryForegroundService
        // uses notification 2 and listens for power connected.
        assertServiceFollowsSwitch(R.id.lock_screen_enabled, LockerService.class, 1, Intent.ACTION_SCREEN_OFF);
        assertServiceFollowsSwitch(R.id.auto_start_night_clock, BatteryForegroundService.class, 2,
                Intent.ACTION_POWER_CONNECTED);
    }

    @Test
    public void voiceLanguageDialogStoresTheChosenVoice() {
        // Building the activity already started the TTS data check; it is answered with two
        // voices, fr and de.
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "availableVoices", new ArrayList<>(Arrays.asList("fr", "de"))));
        idle();
        // French is marked as available in the TTS shadow before the dialog opens.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);

        tap(R.id.voice_language_container);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is shown as French, and choosing it stores the three-letter code "fra" and shows
        // "French" in the row.
        assertEquals("French", shadowOf(dialog).getItems()[1].toString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("fra", MainPreferences.getVoiceLanguage());
        assertEquals("French", ((TextView) activity.findViewById(R.id.voice_language_value)).getText());
    }

    @Test
    public void buttonsSpeakAndOpenTheirScreens() {
        // The test-voice row must speak some text through the last TextToSpeech instance.
        tap(R.id.test_voice_container);
        assertNotNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Cleared so that each later getNextStartedActivity returns the intent of the row just
        // tapped, not one left over from setup.
        shadowOf(activity).clearNextStartedActivities();
        tap(R.id.download_more_container);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
        tap(R.id.voice_settings_container);
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        tap(R.id.privacy_policy_container);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        tap(R.id.rate_container);
        // The rate row opens a dialog rather than starting an activity.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAndCroppedImageBecomesTheBackground() throws Exception {
        // The image flow gets the write permission and mounted external storage; the picked file
        // is a 120 by 90 solid blue PNG, so its colour can be checked at the end.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(activity.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).clearNextStartedActivities();
        // A scroll that starts on the row opens nothing.
        View row = activity.findViewById(R.id.choose_from_gallery);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(R.id.choose_from_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The gallery request targets the external images collection, and its answer is the file
        // URI of the blue PNG.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        // The pick result starts the cropper; the first Button in the cropper's window is pressed,
        // and its own result code and data are handed back as if it had finished.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ViewFinder.find(cropper.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        // The stored path contains the app's package name, and the live wallpaper chooser is
        // started next.
        String background = MainPreferences.getBackgroundImage();
        assertTrue(background.contains(activity.getPackageName()));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // The bitmap is not readable at once, so the loop polls up to 100 times, 50 ms apart
        // (about 5 s), idling each time so posted callbacks run.
        Bitmap drawn = null;
        for (int i = 0; i < 100 && drawn == null; i++) {
            Thread.sleep(50);
            idle();
            drawn = CachedImage.getImageBitmap(activity, background);
        }
        assertNotNull(drawn);
        // The centre pixel must still be strongly blue, so the stored image keeps the picked
        // content.
        int pixel = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50);
    }
}
