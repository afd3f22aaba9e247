package android.dreame.module.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Content drawn under a transparent status bar.
 */
public final class ImmersiveUtil {
    private ImmersiveUtil() {
    }

    public static void applyImmersiveFlags(View decorView) {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Draws the status bar in statusBarColor (0 is transparent) over the content, with dark text
     * when darkText is set; fitsSystemWindows keeps the content below the bar instead.
     */
    public static void setImmersive(Activity activity, boolean darkText, boolean fitsSystemWindows, int statusBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decorView.setFitsSystemWindows(fitsSystemWindows);
    }
}
