/*
 * Checks the alarm-time formatter's choice of next alarm, its day label and its repeat-day text
 * against a clock pinned to local noon. setUp moves the default time zone so local time falls in
 * the 12 o'clock hour, which puts 20:00 still ahead today and 06:00 already past. The alarm helper
 * counts repeat days from today, and tearDown restores the saved zone for later tests.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.Arrays;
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

@RunWith(RobolectricTestRunner.class)
public class AlarmTimeFormatterTest {
    private static final String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;
    private int today;

    @Before
    public void setUp() {
        // Local time 12:xx, so 20:00 is later today and 06:00 has passed.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the current UTC hour, in hours: at 03 UTC it is +9 h, giving
        // local 12:xx. UTC hours 0 to 23 give offsets from +12 h to -11 h, and the minutes stay as
        // they are, so local time lands between 12:00 and 12:59.
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
        context = RuntimeEnvironment.getApplication();
        // Read after the zone change. DAY_OF_WEEK runs from 1 (Sunday) to 7, so today is 0 to 6
        // with Sunday at 0, the same indexing as DAY_NAMES and the days array.
        today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Repeat days given as days after today (0 = today). */
    private Alarm alarm(int hour, boolean enabled, int... daysAhead) {
        boolean[] days = new boolean[7];
        for (int d : daysAhead) {
            // The modulo wraps past Saturday: with today 5 (Friday), 3 days ahead lands on index
            // 1, Monday. With no daysAhead, all seven days stay false.
            days[(today + d) % 7] = true;
        }
        return new Alarm(1, "", hour, 0, days, enabled);
    }

    @Test
    public void nextAlarmIsTheEarliestEnabledOrSnoozed() {
        Alarm tomorrowMorning = alarm(6, true);
        Alarm tonight = alarm(20, true);
        Alarm disabledSooner = alarm(19, false);
        Alarm snoozedOff = alarm(6, false);
        assertNull(AlarmTimeFormatter.findNextAlarm(Arrays.asList(disabledSooner)));
        // Tonight's 20:00 comes before tomorrow's 06:00, and the disabled 19:00 alarm is skipped
        // even though it is sooner.
        assertSame(tonight, AlarmTimeFormatter.findNextAlarm(Arrays.asList(tomorrowMorning, disabledSooner, tonight)));
        Alarm sameTime = alarm(20, true);
        // On a tie, the one earlier in the list is returned.
        assertSame(tonight, AlarmTimeFormatter.findNextAlarm(Arrays.asList(tonight, sameTime)));

        snoozedOff.setSnoozeTime(System.currentTimeMillis() + 60000);
        // A snooze due in a minute beats tonight's 20:00, even though that alarm itself is
        // disabled.
        assertSame(snoozedOff, AlarmTimeFormatter.findNextAlarm(Arrays.asList(tonight, snoozedOff)));
    }

    @Test
    public void dayLabelTellsWhenTheAlarmRingsNext() {
        Alarm snoozed = alarm(20, true, 0);
        snoozed.setSnoozeTime(System.currentTimeMillis() + 60000);
        assertEquals("Snoozed", AlarmTimeFormatter.getAlarmDayLabel(context, snoozed));
        assertEquals("Today", AlarmTimeFormatter.getAlarmDayLabel(context, alarm(20, true)));
        assertEquals("Tomorrow", AlarmTimeFormatter.getAlarmDayLabel(context, alarm(6, true)));
        assertEquals("Today", AlarmTimeFormatter.getAlarmDayLabel(context, alarm(20, true, 0, 1)));
        // Today's time has passed, so the search starts tomorrow.
        assertEquals("Tomorrow", AlarmTimeFormatter.getAlarmDayLabel(context, alarm(6, true, 0, 1)));
        // The first repeat day is 3 days ahead, so its weekday name is shown: if today is Monday
        // (1), that is index 4, Thursday.
        assertEquals(DAY_NAMES[(today + 3) % 7], AlarmTimeFormatter.getAlarmDayLabel(context, alarm(20, true, 3, 5)));
        // Only today repeats and 06:00 has passed, so the next ring is a week away. It is labelled
        // with today's name, not Today.
        assertEquals(DAY_NAMES[today], AlarmTimeFormatter.getAlarmDayLabel(context, alarm(6, true, 0)));
    }

    @Test
    public void repeatTextListsMondayFirstAndShortensPastTwoDays() {
        assertEquals("Today", AlarmTimeFormatter.getRepeatDaysText(context, alarm(20, true)));
        assertEquals("Tomorrow", AlarmTimeFormatter.getRepeatDaysText(context, alarm(6, true)));
        boolean[] days = new boolean[7];
        days[Calendar.SUNDAY - 1] = true;
        days[Calendar.MONDAY - 1] = true;
        Alarm two = new Alarm(1, "", 6, 0, days, true);
        // Two days are written in full, each with a leading space, with Monday first even though
        // Sunday has the lower Calendar index.
        assertEquals(" Monday,  Sunday", AlarmTimeFormatter.getRepeatDaysText(context, two));
        days[Calendar.WEDNESDAY - 1] = true;
        // A third day switches to short names, still Monday first and Sunday last.
        assertEquals(" Mon,  Wed,  Sun", AlarmTimeFormatter.getRepeatDaysText(context, two));
    }
}
