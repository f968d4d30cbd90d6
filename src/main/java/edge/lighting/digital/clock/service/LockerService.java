/*
 * A service that runs in the foreground while the lock screen setting is on, so the process stays
 * up to get screen-off events. A bound client calls forceForeground. If the setting is off, the
 * service stops itself; otherwise it is started, shows a minimum-priority ongoing notification,
 * and has the application's locker receiver registered once per App instance.
 * BatteryForegroundService uses the static stop and startForeground helpers too, with notification
 * id 2 on the same channel.
 */
package edge.lighting.digital.clock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.MainPreferences;

/**
 * Keeps the process alive in the foreground so that App's screen-off receiver can start the lock
 * screen.
 */
public class LockerService extends Service {

    /**
     * One channel serves both services; creating it again with the same id keeps the existing
     * channel and only updates its name.
     */
    private static final String CHANNEL_ID = "edge_lighting_service";
    /**
     * Compared by identity with App.getInstance(), so a new process with a new App registers
     * again, while repeat calls within one process skip it.
     */
    private static App registeredOn;

    public class ServiceBinder extends Binder {
        public LockerService getService() {
            return LockerService.this;
        }
    }

    private final IBinder binder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void forceForeground() {
        if (!MainPreferences.isLockScreenEnabled()) {
            stop(this);
            return;
        }
        // Id 1 keeps this notification apart from the battery service's id 2.
        startForeground(this, 1, R.string.locker_service_running);
        // The receiver is registered on the application, once per process.
        if (registeredOn != App.getInstance()) {
            registeredOn = App.getInstance();
            App.getInstance().registerLockerReceiver();
        }
    }

    /**
     * Leaves the foreground, removing the notification, and stops the service.
     */
    static void stop(Service service) {
        // Passing true also removes the ongoing notification.
        service.stopForeground(true);
        service.stopSelf();
    }

    /**
     * Starts the service so it outlives the binding, and shows its ongoing notification.
     */
    static void startForeground(Service service, int id, int textId) {
        // Starting by intent, not just binding, keeps the service running after the last client
        // unbinds; on Android O and later a service started this way must call startForeground
        // soon after, which the last line does.
        ContextCompat.startForegroundService(service, new Intent(service, service.getClass()));
        // Notification channels exist only from Android O; on older versions the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.service_channel), NotificationManager.IMPORTANCE_MIN);
            service.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setOngoing(true)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(textId))
                .setSmallIcon(R.drawable.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        // Posting with the same id again replaces the notification rather than adding a second
        // one.
        service.startForeground(id, notification);
    }
}
