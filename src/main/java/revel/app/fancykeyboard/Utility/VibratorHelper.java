/*
 * Holds one Vibrator for the whole process. It is fetched from the first context given to
 * getInstance, and later contexts are ignored.
 */
package revel.app.fancykeyboard.Utility;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Method;

public class VibratorHelper {
    private static final VibratorHelper INSTANCE = new VibratorHelper();
    private static final Method hasVibratorMethod;
    private Vibrator vibrator;

    static {
        // Looked up once, when the class loads.
        hasVibratorMethod = AppSettings.findMethod(Vibrator.class, "hasVibrator");
    }

    private VibratorHelper() {
    }

    public static VibratorHelper getInstance(Context ctx) {
        if (INSTANCE.vibrator == null) {
            INSTANCE.vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return INSTANCE;
    }

    /**
     * Duration is in milliseconds; getInstance must have been called first so vibrator is set.
     */
    public void vibrate(long duration) {
        vibrator.vibrate(duration);
    }
}
