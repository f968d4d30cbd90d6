/*
 * A Room entity for one alarm: time of day, message, weekly repeat flags, on/off state and a
 * snooze value, along with the rules for when it next rings. The date helpers build today's ring
 * time from the current clock with seconds and milliseconds set to zero, and the repeat checks
 * index repeatDays by today's weekday. schedule passes the next trigger time from
 * AlarmTimeFormatter to AlarmScheduler under the alarm's id, scheduleNext walks forward day by day
 * for a repeating alarm, and cancel removes the ring by that same id.
 */
package model;

import android.content.Context;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.alarm.AlarmScheduler;
import app.alarm.AlarmTimeFormatter;

import dao.RepeatDaysConverter;

import java.util.Calendar;

/**
 * One stored alarm, a row of the reminder table. Repeat days are indexed Sunday = 0 to
 * Saturday = 6, matching Calendar.DAY_OF_WEEK minus 1. A snooze time of 0 means not snoozed.
 */
@Entity(tableName = "reminder")
public class Alarm {

    /**
     * The id is supplied by the caller, not generated, and also keys the scheduled ring, so
     * schedule and cancel must see the same value.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "title")
    private String message;

    @ColumnInfo(name = "hours")
    private int hour;

    @ColumnInfo(name = "mins")
    private int minute;

    /**
     * Expected to hold seven entries, because isRepeatingToday and scheduleNext index it by
     * weekday from 0 to 6.
     */
    @ColumnInfo(name = "repeats")
    @TypeConverters(RepeatDaysConverter.class)
    private boolean[] repeatDays;

    @ColumnInfo(name = "isEnable")
    private boolean enabled;

    /**
     * Not a constructor argument, so a new alarm starts at 0, not snoozed; any positive value
     * counts as snoozed.
     */
    @ColumnInfo(name = "snoozeTime")
    private long snoozeTime;

    public Alarm(int id, String message, int hour, int minute, boolean[] repeatDays, boolean enabled) {
        this.id = id;
        this.message = message;
        this.hour = hour;
        this.minute = minute;
        this.repeatDays = repeatDays;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean[] getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(boolean[] repeatDays) {
        this.repeatDays = repeatDays;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getSnoozeTime() {
        return snoozeTime;
    }

    public void setSnoozeTime(long snoozeTime) {
        this.snoozeTime = snoozeTime;
    }

    public boolean isSnoozed() {
        return snoozeTime > 0;
    }

    public boolean isRepeating() {
        // An all-false or empty array means a one-time alarm.
        for (boolean day : repeatDays) {
            if (day) {
                return true;
            }
        }
        return false;
    }

    public boolean isRepeatingToday() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so on a Wednesday this reads
        // repeatDays[3].
        return repeatDays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public boolean isLaterToday() {
        // The test is strictly later: at exactly 07:30:00.000 an alarm for 07:30 is no longer
        // later today.
        return getTodayCalendar().getTimeInMillis() > System.currentTimeMillis();
    }

    /**
     * True once today's ring time of an alarm repeating today has come.
     */
    public boolean isExpired() {
        // A one-time alarm never counts as expired here, whatever its time.
        return isRepeatingToday() && !isLaterToday();
    }

    public Calendar getTodayCalendar() {
        // Only the time fields are replaced, so the date stays today's in the default time zone;
        // for example, hour 7 and minute 30 at 14:05 give today at 07:30:00.000, which has already
        // passed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Calendar getTomorrowCalendar() {
        Calendar calendar = getTodayCalendar();
        // Adding a day of the year rolls over into the next month or year as needed and keeps the
        // time of day.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar;
    }

    /**
     * Schedules the next ring (the snooze time while snoozed). An alarm that is off and not
     * snoozed is not scheduled.
     */
    public void schedule(Context context) {
        // A disabled alarm that is snoozed still rings at its snooze time.
        if (!enabled && !isSnoozed()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // AlarmScheduler takes a Calendar, so the trigger millis are wrapped in one here.
        calendar.setTimeInMillis(AlarmTimeFormatter.getNextTriggerMillis(this));
        AlarmScheduler.scheduleAlarm(context, id, calendar);
    }

    /**
     * Schedules the first selected weekday after now, ignoring any snooze time.
     */
    public void scheduleNext(Context context) {
        Calendar calendar = getTodayCalendar();
        // Eight steps cover today plus a full week, so today's weekday is still reached a week on
        // once today's time has passed; for example, on Monday at 09:00 an alarm for Mondays at
        // 08:00 fails step 0 and is scheduled at step 7.
        for (int i = 0; i < 8; i++) {
            // Both the weekday flag and a time after now are needed, so a ring earlier today is
            // skipped.
            if (repeatDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] && calendar.getTimeInMillis() > System.currentTimeMillis()) {
                AlarmScheduler.scheduleAlarm(context, id, calendar);
                return;
            }
            // With no day selected, the loop ends without scheduling anything.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    public void cancel(Context context) {
        // Cancels by id alone, whatever time was scheduled before.
        AlarmScheduler.cancelAlarm(context, id);
    }
}
