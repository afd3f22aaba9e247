package android.dreame.module.util;

import android.util.Log;

/**
 * The log module: writes nothing until LogModuleInitTask turns it on.
 */
public final class LogUtil {
    private static boolean enabled;

    private LogUtil() {
    }

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
