package edge.lighting.digital.clock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.R;

/**
 * Keeps the process alive in the foreground so that App's power receivers can start and stop the
 * night clock.
 */
public class BatteryForegroundService extends Service {

    private boolean isReceiverRegistered;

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
        LockerService.startForeground(this, 2, R.string.battery_service_running);
        if (!isReceiverRegistered) {
            isReceiverRegistered = true;
            App.getInstance().registerBatteryReceivers();
        }
    }
}
