/*
 * Sets and cancels the AlarmManager broadcast for one alarm. Both methods build a PendingIntent
 * for AlarmReceiver with the same action and the alarm id as request code, so cancelAlarm matches
 * what scheduleAlarm registered even without the "id" extra, since extras play no part in
 * PendingIntent matching. scheduleAlarm also starts AlarmForegroundService, cancels any earlier
 * alarm with that id, then registers the new trigger time. Failures in either method are only
 * logged.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calbera.alarm.activity.AlarmsActivity;
import com.calbera.alarm.receivers.AlarmReceiver;
import com.calbera.alarm.services.AlarmForegroundService;
import com.calbera.utils.Logger;

import java.util.Calendar;

public class AlarmScheduler {

    public static void cancelAlarm(Context context, int alarmId) {
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("com.example.action.leddigitalclock");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    alarmId, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    public static void scheduleAlarm(Context context, int id, Calendar alarmStartTime) {
        try {
            Context appContext = context.getApplicationContext();
            Intent serviceIntent = new Intent(appContext, AlarmForegroundService.class);
            // From API 26 a service started while the app may be in the background must go through
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(serviceIntent);
            } else {
                appContext.startService(serviceIntent);
            }

            Intent intent = new Intent(appContext, AlarmReceiver.class);
            intent.setAction("com.example.action.leddigitalclock");
            intent.putExtra("id", id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, id,
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // Clears an earlier alarm with this id before the new time is registered.
            alarmManager.cancel(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent showIntent = new Intent(appContext, AlarmsActivity.class);
                PendingIntent showPendingIntent = PendingIntent.getActivity(appContext, 0, showIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                // setAlarmClock exposes the trigger time to the system as the next alarm, with the
                // show intent opening AlarmsActivity; below API 21 a plain RTC_WAKEUP alarm wakes
                // the device instead.
                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmStartTime.getTimeInMillis(), showPendingIntent);
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

}
