/*
 * Checks the alarm preview screen. It plays the ringtone, ignores a partial slide, and stops and
 * finishes on a full slide; it releases a ringtone that has already ended; and it lets volume keys
 * start a snooze countdown that dismissing stops. Media players are captured through
 * AlarmClockActivityTest.recordRingtones, and the last one in the list is the player the preview
 * created. ringPreview gives a test a fresh database and a ringtone of a chosen length, and opens
 * the preview from an intent built directly rather than from the editor.
 */
package com.calbera.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import config.AlarmSettings;

import edge.lighting.digital.clock.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PreviewAlarmClockActivityTest {

    @Test
    public void previewRingsAndStopsOnDismiss() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmsActivityTest.resetSingletons(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowSettings.setCanDrawOverlays(true);
        List<MediaPlayer> players = new ArrayList<>();
        // Each player created from here on is appended to players.
        AlarmClockActivityTest.recordRingtones(app, players);

        SetAlarmActivity set = Robolectric.buildActivity(SetAlarmActivity.class).setup().get();
        // The preview button of a new, unsaved editor starts the preview screen, which is then
        // built from that same intent.
        set.findViewById(R.id.preview).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewAlarmClockActivity.class.getName(), intent.getComponent().getClassName());
        PreviewAlarmClockActivity preview = Robolectric.buildActivity(PreviewAlarmClockActivity.class, intent).setup().get();
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());

        // Let go half-way: the handle goes back and the alarm rings on.
        AlarmClockActivityTest.slide(preview.getWindow().getDecorView(), 0.75f);
        assertTrue(player.isPlaying());
        AlarmClockActivityTest.slide(preview.getWindow().getDecorView(), 1);
        // A full slide stops playback and closes the screen.
        assertFalse(player.isPlaying());
        assertTrue(preview.isFinishing());
    }

    /** Rings the preview with a ringtone of the given length. */
    private PreviewAlarmClockActivity ringPreview(List<MediaPlayer> players, int ringtoneMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmsActivityTest.resetSingletons(app);
        AlarmClockActivityTest.recordRingtones(app, players);
        // Registers the settings ringtone URI with the shadow media player, with a duration of
        // ringtoneMs and no preparation delay, so playback completes after that long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(AlarmSettings.ringtoneUri)),
                new ShadowMediaPlayer.MediaInfo(ringtoneMs, 0));
        // The preview is opened with only a title extra.
        Intent intent = new Intent(app, PreviewAlarmClockActivity.class).putExtra("extra_reminder_title", "Wake up");
        return Robolectric.buildActivity(PreviewAlarmClockActivity.class, intent).setup().get();
    }

    @Test
    public void ringtoneThatEndedIsReleasedOnDismiss() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // It ends before the next second's restart, and the alarm is dismissed then.
        PreviewAlarmClockActivity preview = ringPreview(players, 300);
        MediaPlayer player = players.get(players.size() - 1);
        // After 500 ms the 300 ms ringtone has finished playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(player.isPlaying());
        AlarmClockActivityTest.slide(preview.getWindow().getDecorView(), 1);
        // END is the shadow state a player reaches once released, so dismissing releases even a
        // player that had already stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void volumeKeysRestartOneSnoozeCountdownThatDismissStops() throws Exception {
        // A ten-minute ringtone keeps playing for the whole test.
        PreviewAlarmClockActivity preview = ringPreview(new ArrayList<>(), 600000);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        preview.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        // One minute passes between the two key presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        preview.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        // Past the end of the first countdown: the second one goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AlarmSettings.snoozeMinutes * 60 - 30));
        // The screen is still open, so the first countdown's end did not finish it.
        assertFalse(preview.isFinishing());
        TextView countdown = preview.findViewById(R.id.textCountdown);
        String shown = countdown.getText().toString();
        preview.findViewById(R.id.dismissButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The text is unchanged two seconds after dismiss, so the countdown no longer ticks.
        assertEquals(shown, countdown.getText().toString());
    }
}
