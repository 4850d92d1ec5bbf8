/*
 * Lazily created singleton around the system Vibrator. The service is taken from the application
 * context, so no activity is kept.
 */
package com.elriro.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    private static VibratorUtils instance;
    private Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * After the first call, the context argument is ignored and the existing instance is returned.
     */
    public static VibratorUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VibratorUtils(context);
        }
        return instance;
    }

    public void vibrate(long ms) {
        vibrator.vibrate(ms);
    }
}
