/*
 * Reports a shake to a ShakeListener from accelerometer readings; start registers at UI rate and
 * stop unregisters. setListener must come first, as onShake is called without a null check. A jolt
 * is a change of more than 10 in the sum of the three axes; four jolts each under 200 ms apart and
 * within 400 ms of the first fire onShake, and a longer gap starts over.
 */
package app.alarm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private long firstShakeTime = 0;
    private int shakeCount = 0;
    private long lastShakeTime;
    private SensorManager sensorManager;
    private ShakeListener listener;

    private float lastX = 0, lastY = 0, lastZ = 0;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    private void reset() {
        firstShakeTime = 0;
        shakeCount = 0;
        lastShakeTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The last values change only on counted jolts and are zero after reset, so the first
        // reading is compared with 0; a phone at rest with about 9.8 on one axis stays under the
        // threshold.
        float delta = x + y + z - lastX - lastY - lastZ;

        float sensitivity = 10;
        if (Math.abs(delta) > sensitivity) {

            int maximumShakes = 4; // maximum shakes
            long timeWindow = 400; // In milliseconds (shake time window)
            long resetTime = 200; //  In milliseconds (shake we will reset)

            // get current time
            long currentTime = System.currentTimeMillis();
            if (firstShakeTime == 0) {
                firstShakeTime = currentTime;
                lastShakeTime = currentTime;
            }
            // if the shake is in reset time
            if (currentTime - lastShakeTime < resetTime) {
                lastShakeTime = currentTime;
                shakeCount++;
                lastX = x;
                lastY = y;
                lastZ = z;
                // Once 400 ms have passed since the first jolt this run can no longer fire; only a
                // gap of 200 ms or more clears it.
                if (shakeCount >= maximumShakes && (currentTime - firstShakeTime) < timeWindow) {
                    listener.onShake();
                    reset();
                }
            } else {
                reset();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
