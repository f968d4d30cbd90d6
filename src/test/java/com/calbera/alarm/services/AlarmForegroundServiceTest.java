/*
 * Checks that the foreground service posts a notification for the next enabled alarm and keeps it
 * current as stored alarms change, removes it when no enabled alarm is left, and stops following
 * changes once destroyed. setUp fixes local time to 12:xx, sets the formatter's shared formats to
 * that zone, selects 24-hour output and resets the database and repository singletons; tearDown
 * puts the zone and formats back. Alarms are written through AlarmRepository, and each
 * notification is read back from the service shadow.
 */
package com.calbera.alarm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;

import app.alarm.AlarmTimeFormatter;

import edge.lighting.digital.clock.preferences.ClockPreferences;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import model.Alarm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import com.calbera.alarm.module.data.room.AppDatabase;

import config.AlarmSettings;

import repository.AlarmRepository;

@RunWith(RobolectricTestRunner.class)
public class AlarmForegroundServiceTest {
    /**
     * Captured before setUp changes the default, so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Local time 12:xx, so 20:00 is later today and 06:00 tomorrow.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // With UTC hour 3 the offset is (12 − 3) = +9 hours, making local time 12:xx.
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
        // The formatter's static formats do not follow later changes to the default zone, so they
        // are set to the new zone explicitly.
        formatIn(TimeZone.getDefault());
        Application app = RuntimeEnvironment.getApplication();
        AlarmSettings.initialize(app);
        ClockPreferences.initialize(app);
        // 24-hour output makes the texts read 20:00 and 06:30.
        ClockPreferences.set24hourFormat(true);
        for (Class<?> c : new Class<?>[]{AppDatabase.class, AlarmRepository.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // Nulls each static instance field, so the next getInstance call on each class builds
            // a new object.
            f.set(null, null);
        }
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        formatIn(zone);
    }

    /** The formatter's shared formats keep the zone that was the default when an earlier test loaded it. */
    private static void formatIn(TimeZone zone) throws Exception {
        for (String name : new String[]{"timeFormat12", "timeFormat24"}) {
            Field f = AlarmTimeFormatter.class.getDeclaredField(name);
            // Both fields are static, so they are read with a null target and changed in place.
            f.setAccessible(true);
            ((DateFormat) f.get(null)).setTimeZone(zone);
        }
    }

    @Test
    public void showsTheNextAlarmAndRemovesItWhenNoneIsLeft() {
        Alarm later = new Alarm(21, "Later", 20, 0, new boolean[7], true);
        Alarm sooner = new Alarm(22, "Sooner", 6, 30, new boolean[7], true);
        AlarmRepository.getInstance().insert(later).subscribe();
        ServiceController<AlarmForegroundService> service =
                Robolectric.buildService(AlarmForegroundService.class).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());

        Notification shown = shadow.getLastForegroundNotification();
        assertEquals("Next alarm", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The 20:00 one-off is later than 12:xx, so it is shown as today.
        assertEquals("Today 20:00", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // 101 is the notification id the service uses.
        assertEquals(101, shadow.getLastForegroundNotificationId());

        // Each change to the stored alarms updates the notification.
        AlarmRepository.getInstance().insert(sooner).subscribe();
        later.setEnabled(false);
        AlarmRepository.getInstance().update(later).subscribe();
        // With later disabled, only sooner at 06:30 remains; that time has already passed at
        // 12:xx, so it is shown as tomorrow.
        assertEquals("Tomorrow 06:30", shadow.getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(shadow.isForegroundStopped());

        AlarmRepository.getInstance().remove(sooner).subscribe();
        // Removing the last enabled alarm stops the foreground state and removes the notification.
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.getNotificationShouldRemoved());

        // Once destroyed, it no longer follows the alarms.
        service.destroy();
        AlarmRepository.getInstance().insert(sooner).subscribe();
        // It is still stopped after an insert, so the destroyed service no longer listens.
        assertTrue(shadow.isForegroundStopped());
    }
}
