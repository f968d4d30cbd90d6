/*
 * Tests the alarm broadcast receiver together with alarm scheduling against Robolectric's
 * AlarmManager shadow. Alarms are stored through AlarmRepository and scheduled once the insert
 * completes, then either fired through the shadow or delivered to the receiver by hand. The
 * default time zone is moved so local time is 12:xx during each test, which fixes whether 06:00
 * and 20:00 fall earlier or later today; tearDown restores it. Scheduled alarms are matched to
 * stored ones by the id extra in their PendingIntent, and results are read back from the database
 * and from the shadows' records of started activities and services.
 */
package com.calbera.alarm.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.room.Room;

import com.calbera.alarm.activity.AlarmClockActivity;
import com.calbera.alarm.module.data.room.AppDatabase;
import com.calbera.alarm.services.AlarmForegroundService;

import config.AlarmSettings;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import model.Alarm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import repository.AlarmRepository;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * Captured at construction, before setUp changes the default, so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private ShadowAlarmManager alarmManager;
    private Calendar now;

    /** Local time 12:xx whatever the hour, so "later today" and "earlier today" are fixed. */
    static void useNoonZone() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // With UTC hour 15 the offset is (12 − 15) × 3600000 ms = −3 hours, making local time
        // 12:xx. Minutes are unchanged, and offsets range from −11 to +12 hours.
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
    }

    /** The database and repository are process singletons: each test gets fresh ones. */
    static void resetSingletons(Application app) throws Exception {
        AlarmSettings.initialize(app);
        for (Class<?> c : new Class<?>[]{AppDatabase.class, AlarmRepository.class}) {
            // Nulls each static instance field, so the next getInstance call on each class builds
            // a new object.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        useNoonZone();
        app = RuntimeEnvironment.getApplication();
        resetSingletons(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Keeps the shadow of the application's AlarmManager, which is used to list and fire
        // scheduled alarms.
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Read after the zone change, so now is in local 12:xx time.
        now = Calendar.getInstance();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private boolean[] days(int... calendarDays) {
        boolean[] days = new boolean[7];
        for (int d : calendarDays) {
            // Calendar.SUNDAY is 1, so day d lands at index d − 1: MONDAY (2) sets index 1.
            days[d - 1] = true;
        }
        return days;
    }

    private Alarm add(int id, int hour, int minute, boolean[] days, boolean enabled) {
        Alarm alarm = new Alarm(id, "Alarm " + id, hour, minute, days, enabled);
        // Scheduling runs only when the insert completes.
        AlarmRepository.getInstance().insert(alarm).subscribe(() -> alarm.schedule(app));
        return alarm;
    }

    private ShadowAlarmManager.ScheduledAlarm scheduledFor(int id) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarmManager.getScheduledAlarms()) {
            // -1 is the fallback for an intent with no id; null is returned when no scheduled
            // alarm matches.
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("id", -1) == id) {
                return a;
            }
        }
        return null;
    }

    private Alarm stored(int id) {
        return AppDatabase.getInstance().getReminderDao().findById(id);
    }

    private void fire(int id) {
        ShadowAlarmManager.ScheduledAlarm scheduled = scheduledFor(id);
        alarmManager.fireAlarm(scheduled);
        // Idling runs the work the fired alarm posted to the main thread before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedAlarmIsScheduledAndRingsWhenFired() {
        int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
        // Set at the current minute and on today's weekday, so today's ring time has already come.
        add(7, hour, minute, days(now.get(Calendar.DAY_OF_WEEK)), true);

        // Stored: read back through a second database opened on the same file.
        AppDatabase reopened = Room.databaseBuilder(app, AppDatabase.class, "calbera_database.db")
                .allowMainThreadQueries().build();
        Alarm read = reopened.getReminderDao().findById(7);
        reopened.close();
        assertEquals("Alarm 7", read.getMessage());
        assertEquals(hour, read.getHour());
        assertEquals(minute, read.getMinute());
        assertTrue(read.getRepeatDays()[now.get(Calendar.DAY_OF_WEEK) - 1]);
        assertTrue(read.isRepeating());
        assertTrue(read.isEnabled());

        // Scheduled: today's time has come, so the first ring is next week's.
        assertEquals(AlarmForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Today's ring time plus seven days: the same clock time a week later.
        Calendar nextWeek = read.getTodayCalendar();
        nextWeek.add(Calendar.DAY_OF_YEAR, 7);
        assertEquals(nextWeek.getTimeInMillis(), scheduledFor(7).getTriggerAtMs());

        // Fired now: it rings and stays scheduled for next week.
        fire(7);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClockActivity.class.getName(), started.getComponent().getClassName());
        // The ringing screen receives the alarm id as an extra.
        assertEquals(7, started.getIntExtra("extra_reminder_id", 0));
        // After ringing, the alarm keeps the same next-week trigger and stays enabled.
        assertEquals(nextWeek.getTimeInMillis(), scheduledFor(7).getTriggerAtMs());
        assertTrue(stored(7).isEnabled());
    }

    @Test
    public void oneOffRingsOnceAndIsDisabled() {
        // An empty day array makes a one-off; 20:00 is later than 12:xx, so it is scheduled for
        // today.
        Alarm alarm = add(8, 20, 0, new boolean[7], true);
        assertEquals(alarm.getTodayCalendar().getTimeInMillis(), scheduledFor(8).getTriggerAtMs());
        fire(8);
        assertEquals(8, shadowOf(app).getNextStartedActivity().getIntExtra("extra_reminder_id", 0));
        // After one ring the one-off is stored as disabled.
        assertFalse(stored(8).isEnabled());
    }

    @Test
    public void snoozedAlarmRingsAndItsSnoozeIsCleared() {
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Disabled and set only for tomorrow's weekday, so nothing is scheduled at first.
        Alarm alarm = add(9, 20, 0, days(tomorrow.get(Calendar.DAY_OF_WEEK)), false);
        assertNull(scheduledFor(9));

        alarm.setSnoozeTime(now.getTimeInMillis() + 60000);
        AlarmRepository.getInstance().update(alarm).subscribe(() -> alarm.schedule(app));
        // The snooze time, one minute ahead, becomes the trigger even though the alarm is
        // disabled.
        assertEquals(now.getTimeInMillis() + 60000, scheduledFor(9).getTriggerAtMs());
        fire(9);
        assertEquals(9, shadowOf(app).getNextStartedActivity().getIntExtra("extra_reminder_id", 0));
        // Firing clears the stored snooze.
        assertFalse(stored(9).isSnoozed());
        // The next weekly ring follows, ignoring the snooze time.
        assertEquals(stored(9).getTomorrowCalendar().getTimeInMillis(), scheduledFor(9).getTriggerAtMs());
    }

    @Test
    public void repeatingAlarmOffItsDayOnlyReschedules() {
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Set only for tomorrow's weekday, so a delivery today is off its day.
        add(10, 6, 0, days(tomorrow.get(Calendar.DAY_OF_WEEK)), true);
        Intent stale = new Intent(app, AlarmReceiver.class).setAction("com.example.action.leddigitalclock").putExtra("id", 10);
        // Calls the receiver directly with the id, as if an outdated trigger had arrived today.
        new AlarmReceiver().onReceive(app, stale);
        // No ringing screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(stored(10).getTomorrowCalendar().getTimeInMillis(), scheduledFor(10).getTriggerAtMs());
    }

    @Test
    public void disabledAlarmIsIgnored() {
        add(11, 6, 0, new boolean[7], false);
        new AlarmReceiver().onReceive(app, new Intent("com.example.action.leddigitalclock").putExtra("id", 11));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A disabled alarm is not rescheduled either.
        assertNull(scheduledFor(11));
    }

    @Test
    public void otherBroadcastReschedulesEveryAlarm() {
        // A 06:00 one-off is already past at 12:xx; cancelling right after adding clears its
        // schedule.
        add(12, 6, 0, new boolean[7], true).cancel(app);
        add(13, 20, 0, days(Calendar.MONDAY, Calendar.FRIDAY), true).cancel(app);
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());

        // A broadcast other than the alarm action reschedules the stored enabled alarms.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // 06:00 has passed today, so the one-off moves to tomorrow.
        assertEquals(stored(12).getTomorrowCalendar().getTimeInMillis(), scheduledFor(12).getTriggerAtMs());
        // Which Monday or Friday comes next depends on today, so only "later than now" is checked.
        assertTrue(scheduledFor(13).getTriggerAtMs() > now.getTimeInMillis());
        // Rescheduled once: a later change schedules nothing more.
        AlarmRepository.getInstance().insert(new Alarm(14, "Alarm 14", 6, 0, new boolean[7], true)).subscribe();
        // Alarm 14 is inserted with no scheduling of its own, so finding nothing shows the
        // broadcast left no listener behind.
        assertNull(scheduledFor(14));
    }
}
