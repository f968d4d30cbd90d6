/*
 * Works out when each alarm fires next and turns that into text: the earliest upcoming alarm, a
 * day label, a list of repeat days and a clock time. daysUntilNext counts forward from today
 * through getRepeatDays(); getAlarmDayLabel turns that count into today, tomorrow or a weekday,
 * and getNextTriggerMillis adds it to today's date at the alarm's hour and minute, which
 * findNextAlarm compares across alarms. Snoozed alarms bypass the day logic and use
 * getSnoozeTime(). Several methods log exceptions and return null or an empty string instead.
 */
package app.alarm;

import android.content.Context;

import com.calbera.utils.Logger;

import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.ClockPreferences;
import model.Alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formats alarm times and day labels. getRepeatDays() is indexed Sunday = 0 to Saturday = 6, matching
 * Calendar.DAY_OF_WEEK minus 1.
 */
public class AlarmTimeFormatter {

    private static final SimpleDateFormat timeFormat12;
    private static final SimpleDateFormat timeFormat24;

    static {
        // Locale.ENGLISH keeps the AM/PM marker and digits in English whatever the device locale.
        timeFormat12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        timeFormat24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    }

    /**
     * Picks the smallest next trigger time among alarms that are enabled or snoozed; on a tie the
     * earlier one in the list wins, and a list with no such alarm gives null.
     */
    public static Alarm findNextAlarm(List<Alarm> all) {
        Alarm result = null;
        try {
            for (Alarm alarm : all) {
                if (!alarm.isEnabled() && !alarm.isSnoozed())
                    continue;
                if (result == null || getNextTriggerMillis(alarm) < getNextTriggerMillis(result))
                    result = alarm;
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return result;
    }

    /**
     * Example: on a Wednesday (day 4) with only Monday set, Wednesday through Sunday are skipped
     * and the result is 5. With no day set the search stops after 8 steps and returns 8.
     */
    private static int daysUntilNext(Alarm alarm) {
        int daysUntil = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // When isRepeatingToday() holds but isLaterToday() does not, today is excluded and the
            // search starts from tomorrow, wrapping Saturday to Sunday.
            if (alarm.isRepeatingToday() && !alarm.isLaterToday()) {
                daysUntil++;
                dayOfWeek++;
                if (dayOfWeek > Calendar.SATURDAY) {
                    dayOfWeek = Calendar.SUNDAY;
                }
            }

            boolean loop = true;
            while (loop) {
                if (!alarm.getRepeatDays()[dayOfWeek - 1]) {
                    dayOfWeek++;
                    daysUntil++;
                    if (dayOfWeek > Calendar.SATURDAY) {
                        dayOfWeek = Calendar.SUNDAY;
                    }
                    if (daysUntil >= 8) {
                        loop = false;
                    }
                } else {
                    loop = false;
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return daysUntil;
    }

    public static String getAlarmDayLabel(Context context, Alarm alarm) {
        try {
            if (alarm.isSnoozed()) { //snoozed
                return context.getResources().getString(R.string.snoozed);
            }
            if (!alarm.isRepeating()) //once
                return context.getResources().getString(alarm.isLaterToday() ? R.string.today : R.string.tomorrow);
            int daysAhead = daysUntilNext(alarm);
            if (daysAhead == 0) {
                return context.getResources().getString(R.string.today);
            } else if (daysAhead == 1) {
                return context.getResources().getString(R.string.tomorrow);
            } else {
                Calendar calendar = Calendar.getInstance();
                // Example: on a Wednesday (4) with daysAhead 5, 4 + 5 = 9 wraps to 2, Monday. A
                // value matching no case falls through to the empty string.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) + daysAhead;
                if (dayOfWeek > 7) {
                    dayOfWeek = dayOfWeek - 7;
                }
                switch (dayOfWeek) {
                    case Calendar.SUNDAY:
                        return context.getString(R.string.SUNDAY);
                    case Calendar.MONDAY:
                        return context.getString(R.string.MONDAY);
                    case Calendar.TUESDAY:
                        return context.getString(R.string.TUESDAY);
                    case Calendar.WEDNESDAY:
                        return context.getString(R.string.WEDNESDAY);
                    case Calendar.THURSDAY:
                        return context.getString(R.string.THURSDAY);
                    case Calendar.FRIDAY:
                        return context.getString(R.string.FRIDAY);
                    case Calendar.SATURDAY:
                        return context.getString(R.string.SATURDAY);
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return "";
    }

    /**
     * Example: with daysUntilNext 2 and an alarm at 7:30, the result is two days from now at
     * 07:30:00.000. Unlike the label methods, exceptions here reach the caller.
     */
    public static long getNextTriggerMillis(Alarm alarm) {
        if (alarm.isSnoozed()) {
            return alarm.getSnoozeTime();
        }
        if (!alarm.isRepeating()) { //once
            return alarm.isLaterToday() ? alarm.getTodayCalendar().getTimeInMillis() : alarm.getTomorrowCalendar().getTimeInMillis();
        }

        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        calendar.add(Calendar.DAY_OF_YEAR, daysUntilNext(alarm));
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.MINUTE, alarm.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getRepeatDaysText(Context context, Alarm alarm) {
        try {
            if (!alarm.isRepeating()) { //once
                return context.getResources().getString(alarm.isLaterToday() ? R.string.today : R.string.tomorrow);
            }

            boolean[] daysArray = alarm.getRepeatDays();
            int count = 0;

            //count selected days
            for (boolean day : daysArray) {
                if (day) {
                    count++;
                }
            }
            StringBuilder days = new StringBuilder();

            // Days are listed Monday first and Sunday last, although the array starts at Sunday.
            if (daysArray[1]) {
                days.append(",  ").append(
                        context.getResources().getString(
                                (count > 2) ? R.string.repeat_mon : R.string.MONDAY)
                );
            }
            if (daysArray[2]) {
                days.append(",  ").append(context.getResources().getString(
                        (count > 2) ? R.string.repeat_tue : R.string.TUESDAY));
            }
            if (daysArray[3]) {
                days.append(",  ").append(context.getResources().getString(
                        (count > 2) ? R.string.repeat_wed : R.string.WEDNESDAY));
            }
            if (daysArray[4]) {
                days.append(",  ").append(context.getResources().getString(
                        (count > 2) ? R.string.repeat_thu : R.string.THURSDAY));
            }
            if (daysArray[5]) {
                days.append(",  ").append(context.getResources().getString(
                        (count > 2) ? R.string.repeat_fri : R.string.FRIDAY));
            }
            if (daysArray[6]) {
                days.append(",  ").append(context.getResources().getString(
                        (count > 2) ? R.string.repeat_sat : R.string.SATURDAY));
            }
            if (daysArray[0]) {
                days.append(",  ").append(context.getResources().getString(
                        (count > 2) ? R.string.repeat_sun : R.string.SUNDAY));
            }
            // Each entry is prefixed with a comma and two spaces; replaceFirst removes the first
            // comma and one space, so the text keeps one leading space, and with no day selected
            // it is empty.
            return days.toString().replaceFirst(", ", "");
        } catch (Throwable t) {
            Logger.error(t);
        }
        return "";
    }


    /**
     * Only the hour and minute of the result matter, since both formats show nothing else; the
     * date stays today.
     */
    private static Date getNextDate(Alarm alarm) {
        if (alarm.isSnoozed()) {
            return new Date(alarm.getSnoozeTime());
        }

        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.MINUTE, alarm.getMinute());
        return calendar.getTime();
    }

    public static String formatTime(Alarm alarm) {
        // For an alarm at 19:05 this gives "19:05" in 24-hour mode and "07:05 PM" otherwise.
        return (ClockPreferences.is24hourFormat() ? timeFormat24 : timeFormat12).format(getNextDate(alarm));
    }
}
