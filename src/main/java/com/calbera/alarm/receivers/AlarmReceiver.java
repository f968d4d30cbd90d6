/*
 * Handles alarm broadcasts. For the alarm action it loads the reminder by id, opens the ringing
 * screen when needed, reschedules or disables the reminder, clears its snooze time and saves it;
 * for any other broadcast it reschedules every stored alarm. Any Exception is logged instead of
 * escaping onReceive.
 */
package com.calbera.alarm.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbera.alarm.activity.AlarmClockActivity;
import com.calbera.alarm.module.data.room.AppDatabase;
import com.calbera.utils.Logger;

import java.util.List;

import model.Alarm;

import repository.AlarmRepository;

public class AlarmReceiver extends BroadcastReceiver {

    private static void scheduleAll(Context context, List<Alarm> alarms) {
        for (Alarm alarm : alarms) {
            alarm.schedule(context);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("com.example.action.leddigitalclock".equals(action)) {
                // A missing extra yields id 0; when no alarm is found, or it is neither enabled
                // nor snoozed, nothing happens.
                int id = intent.getIntExtra("id", 0);
                Alarm alarm = AppDatabase.getInstance().getReminderDao().findById(id);

                if (alarm != null &&
                        (alarm.isEnabled() || alarm.isSnoozed())) {
                    // The screen opens for one-shot, expired or snoozed alarms; for example, an
                    // enabled repeating alarm that is neither expired nor snoozed is only moved to
                    // its next time, with no activity started.
                    if (!alarm.isRepeating()||alarm.isExpired() || alarm.isSnoozed()) {
                        Intent i = new Intent(context, AlarmClockActivity.class);
                        // Starting an activity from a receiver's context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("extra_reminder_id", alarm.getId());
                        context.startActivity(i);
                    }

                    if (alarm.isRepeating()) {
                        alarm.scheduleNext(context);
                    } else {
                        alarm.setEnabled(false);
                    }

                    // This firing uses up the snooze, so it is reset before the alarm is saved.
                    alarm.setSnoozeTime(0L);

                    // The result is subscribed only to start the write; its outcome is not
                    // observed.
                    AlarmRepository.getInstance()
                            .update(alarm)
                            .subscribe();
                }
            } else {
                // Any other broadcast: reschedule every stored alarm, once
                AlarmRepository.getInstance()
                        .getAlarms()
                        .take(1)
                        .subscribe(alarms -> {
                            scheduleAll(context, alarms);
                        });
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
