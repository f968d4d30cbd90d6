package com.calbera.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import edge.lighting.digital.clock.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PreviewAlarmClockActivityTest {

    @Test
    public void previewRingsAndStopsOnDismiss() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmsActivityTest.resetSingletons(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowSettings.setCanDrawOverlays(true);
        List<MediaPlayer> players = new ArrayList<>();
        AlarmClockActivityTest.recordRingtones(app, players);

        SetAlarmActivity set = Robolectric.buildActivity(SetAlarmActivity.class).setup().get();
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
        assertFalse(player.isPlaying());
        assertTrue(preview.isFinishing());
    }
}
