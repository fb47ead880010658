/*
 * Static front end for the accelerometer shake detector. isAvailable stores the context and caches
 * whether an accelerometer exists. start reads that stored context, so isAvailable must be called
 * first. start registers the shared ShakeDetector on the first accelerometer and stores the
 * MotionListener that the detector calls. threshold and minInterval are read by the detector; stop
 * clears the running flag and unregisters it.
 */
package revel.app.fancykeyboard.Utility;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

import revel.app.fancykeyboard.listener.MotionListener;

public class ShakeSensor {

    private static SensorEventListener sensorListener = new ShakeDetector();
    private static Sensor sensor;
    private static SensorManager sensorManager;
    /**
     * Compared with the change in the sum of the three axis readings between samples, in the
     * sensor's m/s² units.
     */
    static float threshold = 15f;
    static int minInterval = 200;
    private static boolean running;
    private static Boolean available;
    private static Context context;
    static MotionListener listener;

    public static void start(MotionListener motionListener) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorslist = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensorslist.size() > 0) {
            sensor = sensorslist.get(0);
            // running reflects whether registration succeeded.
            running = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            listener = motionListener;
        }
    }

    public static boolean isAvailable(Context ctx) {
        context = ctx;
        // Computed once. Later calls only replace the stored context, and a first call with a null
        // context caches false for good.
        if (available == null) {
            available = context == null ? false : true;
            if (available) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                available = new Boolean(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0);
            }
        }
        return available.booleanValue();
    }

    public static boolean isRunning() {
        return running;
    }

    public static void stop() {
        running = false;
        // Any exception from unregistering is swallowed, so stop never throws from here.
        try {
            if (sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {

        }
    }
}
