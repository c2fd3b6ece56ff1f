/*
 * Shows a toast through Toast.makeText; the one-argument form passes Toast.LENGTH_SHORT to the
 * full form.
 */
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast Utils
 */
public class ToastUtils {

    private ToastUtils() {
        throw new AssertionError();
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void show(Context context, String text, int duration) {
        // Needs a thread with a Looper, normally the UI thread.
        Toast.makeText(context, text, duration).show();
    }
}
