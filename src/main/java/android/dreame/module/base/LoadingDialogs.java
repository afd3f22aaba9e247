/*
 * Holds the app's loading dialog and cannot itself be instantiated. The title feature is dropped
 * before the content is set, since Android requires window features to be requested first.
 */
package android.dreame.module.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public final class LoadingDialogs {
    private LoadingDialogs() {
    }

    /** A plain spinner that the user can't dismiss. */
    public static class LoadingDialog extends Dialog {
        public LoadingDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            setContentView(new ProgressBar(context));
        }
    }
}
