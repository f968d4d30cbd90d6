/*
 * Foreground service that keeps an ongoing notification showing the next alarm. Each start
 * subscribes to the repository's alarm list, and every emitted list goes to showNextAlarm, which
 * picks the next alarm and posts the notification under id 101, or leaves the foreground state
 * when there is none. The subscription lives in the shared CompositeDisposable, which is cleared
 * on each new start and on destroy.
 */
package com.calbera.alarm.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.alarm.AlarmTimeFormatter;

import com.calbera.alarm.activity.AlarmsActivity;

import edge.lighting.digital.clock.R;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import model.Alarm;

import repository.AlarmRepository;

public class AlarmForegroundService extends Service {

    /**
     * Holds the single live alarm-list subscription; clear disposes it but leaves the container
     * usable, so onStartCommand can add to it again.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    private String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "my_alarm_channelid";
        String channelName = "My Alarm Clock Service";
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    private void showNextAlarm(List<Alarm> alarms) {

        final Alarm alarm = AlarmTimeFormatter.findNextAlarm(alarms);
        if (alarm == null) {
            // stopForeground(true) also removes the notification, so it disappears when no alarm
            // is pending.
            stopForeground(true);
            return;
        }

        PendingIntent startApp = PendingIntent.getActivity(this, 0, new Intent(this, AlarmsActivity.class), (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0);
        NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "";
        // Notification channels exist only from Android O, so older versions build the
        // notification without creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(mgr);
        }
        // Reusing id 101 makes each new list replace the same notification; the text joins the
        // chosen alarm's day label and formatted time, and a tap opens AlarmsActivity.
        startForeground(101, new NotificationCompat.Builder(this, channelId).setOngoing(true).setContentTitle(getText(R.string.next_alarm)).setContentText(AlarmTimeFormatter.getAlarmDayLabel(getApplicationContext(),alarm) + " " + AlarmTimeFormatter.formatTime(alarm)).setSmallIcon(R.drawable.ic_set_alarm_notification).setPriority(NotificationCompat.PRIORITY_MIN).setCategory(NotificationCompat.CATEGORY_SERVICE).setContentIntent(startApp).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Dropping the previous subscription first stops repeated start commands from stacking
        // several listeners.
        disposables.clear();
        disposables.add(AlarmRepository.getInstance()
                .getAlarms()
                .subscribe(alarms -> {
                    showNextAlarm(alarms);
                }));
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
