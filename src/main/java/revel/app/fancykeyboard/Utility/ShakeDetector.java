/*
 * Turns accelerometer events into shake and motion callbacks. Each event's x+y+z is compared with
 * the previous sample's sum. A jump above ShakeSensor.threshold is reported through onSpeed, but
 * only when at least ShakeSensor.minInterval ms have passed since the last jump. Every event's raw
 * vector also goes to onVector.
 */
package revel.app.fancykeyboard.Utility;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeDetector implements SensorEventListener {

    private long timestamp = 0;
    private long lastTime = 0;
    private long lastShakeTime = 0;
    private float delta = 0f;
    private float x = 0f;
    private float y = 0f;
    private float z = 0f;
    private float lastX = 0f;
    private float lastY = 0f;
    private float lastZ = 0f;
    private long timeDelta = 0;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        timestamp = event.timestamp;
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];

        // lastTime of 0 marks the first event, which only seeds the previous sample and the shake
        // clock.
        if (lastTime == 0) {
            lastTime = timestamp;
            lastX = x;
            lastY = y;
            lastZ = z;
            lastShakeTime = timestamp;
        } else {
            timeDelta = timestamp - lastTime;
            // An event whose timestamp is not later than the previous one leaves the stored sample
            // unchanged.
            if (timeDelta > 0) {
                // For a previous sample (0,0,9.8) and a new one (5,5,10), the sums are 9.8 and 20,
                // so delta is 10.2, below the 15 default: no shake.
                delta = Math.abs(x + y + z - lastX - lastY - lastZ);
                if (Float.compare(delta, ShakeSensor.threshold) > 0) {
                    // Timestamps are in nanoseconds and minInterval in milliseconds.
                    long shakeInterval = (timestamp - lastShakeTime) / 1000000;
                    if ((shakeInterval >= ShakeSensor.minInterval)) {
                        ShakeSensor.listener.onSpeed(delta);
                    }
                    // The clock restarts on every jump, even one too soon to report. Jumps 100 ms
                    // apart therefore keep restarting it, and none fires.
                    lastShakeTime = timestamp;
                }
                lastX = x;
                lastY = y;
                lastZ = z;
                lastTime = timestamp;
            }
        }
        ShakeSensor.listener.onVector(x, y, z);
    }

}
