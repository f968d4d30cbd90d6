package edge.lighting.digital.clock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.preferences.MainPreferences;

/**
 * Keeps the process alive in the foreground so that App's power receivers can start and stop the
 * night clock.
 */
public class BatteryForegroundService extends Service {

    /**
     * The application the battery receivers were registered on. It is compared by identity, so a
     * new process, where this starts null, registers them again.
     */
    private static App registeredOn;

    public class ServiceBinder extends Binder {
        public BatteryForegroundService getService() {
            return BatteryForegroundService.this;
        }
    }

    private final IBinder binder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void forceForeground() {
        // With the setting off, the service leaves the foreground, drops its notification and
        // stops.
        if (!MainPreferences.isStartWhenCharging()) {
            LockerService.stop(this);
            return;
        }
        // Notification id 2 keeps this apart from LockerService's id 1, so both can show at once.
        LockerService.startForeground(this, 2, R.string.battery_service_running);
        // The receivers are registered on the application, once per process.
        if (registeredOn != App.getInstance()) {
            registeredOn = App.getInstance();
            App.getInstance().registerBatteryReceivers();
        }
    }
}
