/*
 * Runs the ringing screen end to end. An alarm stored through AlarmRepository is scheduled with
 * the shadow AlarmManager and fired, and the activity the receiver starts is built from its
 * intent. Ringing is read from the MediaPlayers recorded as they are created, and the slider is
 * driven with synthetic touches: left edge to snooze, right edge to dismiss. Each test then checks
 * the stored snooze time and what is left scheduled. setUp installs the ringtone recording before
 * any alarm is added.
 */
package com.calbera.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calbera.alarm.module.data.room.AppDatabase;
import com.calbera.alarm.ui.views.SlideActionView;

import config.AlarmSettings;

import edge.lighting.digital.clock.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import repository.AlarmRepository;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockActivityTest {

    private Application app;
    private ShadowAlarmManager alarmManager;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AlarmsActivityTest.resetSingletons(app);
        // Makes canScheduleExactAlarms report true under the shadow.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        recordRingtones(app, players);
    }

    /**
     * The ringtone plays through a MediaPlayer, on a non-silent alarm stream: each is recorded. It lasts
     * 10 minutes, longer than any wait here: one that ended as the automatic snooze came would be left
     * unstopped, and the ringtone player's own thread could start it again.
     */
    static void recordRingtones(Application app, List<MediaPlayer> players) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // In MediaInfo, the 600000 is the duration in ms and the 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(AlarmSettings.ringtoneUri)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Each new player is appended, so the last one is the current ringtone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the slider's handle from the middle to a place given as a fraction of its width. */
    static void slide(View activityView, float to) {
        SlideActionView slider = activityView.findViewById(R.id.slideActionView);
        // Coordinates are in the slider's own frame. The drag starts at its centre and ends at to
        // times the width, so 0 is the left edge and 1 the right.
        float middle = slider.getWidth() / 2f, y = slider.getHeight() / 2f, end = to * slider.getWidth();
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 10 ms apart, so they form a single
        // gesture.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, end, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, end, y, 0));
        // Idling runs whatever the gesture posted.
        idle();
    }

    /** True while the last ringtone started is playing. */
    boolean ringing() {
        // Only the newest player is checked, since earlier ones belong to earlier rings.
        return !players.isEmpty() && players.get(players.size() - 1).isPlaying();
    }

    private ShadowAlarmManager.ScheduledAlarm scheduledFor(int id) {
        return scheduledFor(app, id);
    }

    static ShadowAlarmManager.ScheduledAlarm scheduledFor(Application app, int id) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Matches the id extra of the saved PendingIntent. Alarms without that extra read as
            // -1.
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("id", -1) == id) {
                return a;
            }
        }
        // Returns null when nothing is scheduled for the id, as after a dismiss.
        return null;
    }

    private Alarm stored(int id) {
        return AppDatabase.getInstance().getReminderDao().findById(id);
    }

    /** Fires the alarm scheduled for the id and opens the ringing screen the receiver starts. */
    private AlarmClockActivity ring(int id) {
        alarmManager.fireAlarm(scheduledFor(id));
        idle();
        // The receiver starts the screen from the application, so the intent is read from the
        // app's shadow and must carry the alarm's id.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClockActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("extra_reminder_id", 0));
        return Robolectric.buildActivity(AlarmClockActivity.class, intent).setup().get();
    }

    private void add(int id) {
        // Rings at 06:00, with no repeat days, enabled.
        Alarm alarm = new Alarm(id, "Wake up", 6, 0, new boolean[7], true);
        // Scheduling runs only after the insert completes, so the stored row exists before the
        // alarm can fire.
        AlarmRepository.getInstance().insert(alarm).subscribe(() -> alarm.schedule(app));
    }

    @Test
    public void storedAlarmRingsIsSnoozedRingsAgainAndIsDismissed() {
        add(42);
        AlarmClockActivity activity = ring(42);
        assertTrue(ringing());

        long before = System.currentTimeMillis();
        slide(activity.getWindow().getDecorView(), 0);
        assertFalse(ringing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textCountdown).getVisibility());
        long snoozeTime = stored(42).getSnoozeTime();
        // These bounds allow for the clock moving between before and the end of the slide.
        assertTrue(snoozeTime >= before + AlarmSettings.snoozeMinutes * 60000L);
        assertTrue(snoozeTime <= System.currentTimeMillis() + AlarmSettings.snoozeMinutes * 60000L);
        // The alarm was rescheduled for exactly the stored snooze time.
        assertEquals(snoozeTime, scheduledFor(42).triggerAtTime);

        activity = ring(42);
        assertTrue(ringing());
        // Ringing again clears the stored snooze.
        assertEquals(0, stored(42).getSnoozeTime());
        slide(activity.getWindow().getDecorView(), 1);
        assertFalse(ringing());
        assertTrue(activity.isFinishing());
        assertEquals(0, stored(42).getSnoozeTime());
    }

    /** Rings, snoozes, and presses Dismiss on the countdown. */
    private void snoozeAndDismiss(int id) {
        AlarmClockActivity activity = ring(id);
        slide(activity.getWindow().getDecorView(), 0);
        activity.findViewById(R.id.dismissButton).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(stored(id).isSnoozed());
    }

    @Test
    public void dismissDuringSnoozeDropsTheSnooze() {
        add(44);
        // Losing focus during the countdown closes the screen and keeps the snooze.
        AlarmClockActivity activity = ring(44);
        slide(activity.getWindow().getDecorView(), 0);
        activity.onWindowFocusChanged(false);
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(stored(44).isSnoozed());
        // The snooze keeps its scheduled trigger time.
        assertEquals(stored(44).getSnoozeTime(), scheduledFor(44).triggerAtTime);
        snoozeAndDismiss(44);
        // A dismissed alarm with no repeat days leaves nothing scheduled.
        assertNull(scheduledFor(44));

        Calendar now = Calendar.getInstance();
        boolean[] everyDay = {true, true, true, true, true, true, true};
        // Set for the current hour and minute, repeating every day.
        Alarm daily = new Alarm(45, "Daily", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), everyDay, true);
        AlarmRepository.getInstance().insert(daily).subscribe(() -> daily.schedule(app));
        snoozeAndDismiss(45);
        // Dismissing the snooze of a daily alarm schedules tomorrow's ring at the alarm's own
        // time.
        assertEquals(daily.getTomorrowCalendar().getTimeInMillis(), scheduledFor(45).triggerAtTime);
    }

    @Test
    public void automaticSnoozeAndDismissEndTheRinging() {
        // The settings are strings of milliseconds: snooze after 60 s and dismiss after 120 s.
        // commit writes them before the alarm is added.
        app.getSharedPreferences(AlarmSettings.PREFERENCES, 0).edit()
                .putString("automaticSnooze", "60000").putString("automaticDismiss", "120000").commit();
        add(43);
        AlarmClockActivity activity = ring(43);
        // 61 seconds passes the 60-second automatic snooze.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(ringing());
        assertTrue(stored(43).isSnoozed());
        // Snoozing dropped the automatic dismiss: the countdown screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(activity.isFinishing());

        // With automatic snooze at 0, only the 120-second dismiss applies to the next ring.
        app.getSharedPreferences(AlarmSettings.PREFERENCES, 0).edit().putString("automaticSnooze", "0").commit();
        activity = ring(43);
        assertTrue(ringing());
        // After 121 seconds the ringing has stopped, the screen is finishing and no snooze is
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertFalse(ringing());
        assertTrue(activity.isFinishing());
        assertEquals(0, stored(43).getSnoozeTime());
    }
}
