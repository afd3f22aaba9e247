/*
 * Tells MIUI, Flyme and other systems apart. A non-empty MIUI version property, read through the
 * hidden SystemProperties class, is checked first; otherwise a flyme mark in the build's display
 * string decides.
 */
package android.dreame.module.util;

import android.os.Build;
import android.text.TextUtils;

public final class RomUtil {
    public enum RomType {
        MIUI,
        FLYME,
        OTHER
    }

    private RomUtil() {
    }

    /** The system's kind, from its build properties. */
    public static RomType getRomType() {
        if (!TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"))) {
            return RomType.MIUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return RomType.FLYME;
        }
        return RomType.OTHER;
    }

    private static String getProperty(String key) {
        // Reflection is needed because SystemProperties is hidden; any failure yields null, which
        // counts as not MIUI.
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
