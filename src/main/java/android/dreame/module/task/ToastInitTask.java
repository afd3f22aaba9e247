package android.dreame.module.task;

import android.dreame.module.util.LogUtil;

/**
 * Toasts need no set-up beyond the main looper; the task reports that they are ready.
 */
public class ToastInitTask implements Runnable {
    private final String name;

    public ToastInitTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        LogUtil.log(name, "toast ready");
    }
}
