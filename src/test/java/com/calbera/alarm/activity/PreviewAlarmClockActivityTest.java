package com.calbera.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import config.AlarmSettings;

import edge.lighting.digital.clock.R;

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
        // The ringtone plays through a MediaPlayer, on a non-silent alarm stream.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(AlarmSettings.ringtoneUri)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        SetAlarmActivity set = Robolectric.buildActivity(SetAlarmActivity.class).setup().get();
        set.findViewById(R.id.preview).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewAlarmClockActivity.class.getName(), intent.getComponent().getClassName());
        PreviewAlarmClockActivity preview = Robolectric.buildActivity(PreviewAlarmClockActivity.class, intent).setup().get();
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());

        AlarmClockActivityTest.slide(preview.getWindow().getDecorView(), true);
        assertFalse(player.isPlaying());
        assertTrue(preview.isFinishing());
    }
}
