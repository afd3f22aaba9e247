/*
 * Reads the status bar height from the framework's dimension resource and sets dark status bar
 * content through two vendor hooks reached by reflection. Each setter catches any failure and
 * returns whether the hook could be used, so a caller can try one and then another.
 */
package android.dreame.module.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** The system's status bar height in pixels, 0 when it has none. */
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when no such resource exists, which is why 0 is returned then.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** MIUI's own dark status bar text; false where the system lacks it. */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        try {
            // Class, field and method are all looked up at run time; any one missing ends in the
            // catch and a false result.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            // The method is looked up on the window's runtime class, since it is not part of the
            // base Window type.
            window.getClass().getMethod("setExtraFlags", int.class, int.class)
                    .invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Flyme's own dark status bar icons; false where the system lacks them. */
    public static boolean setFlymeStatusBarDarkMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            // Both fields are non-public members that only the vendor's framework adds, hence
            // getDeclaredField and setAccessible.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            // Only the one bit changes: flags 0b0100 with bit 0b0001 become 0b0101 for dark and
            // stay 0b0100 for light.
            meizuFlags.setInt(params, dark ? value | bit : value & ~bit);
            // The changed params are written back so the window applies them.
            window.setAttributes(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
