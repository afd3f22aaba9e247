package android.dreame.module.task;

import android.dreame.module.util.LogUtil;

/**
 * Turns the log module on, or leaves it off when flag is false.
 */
public class LogModuleInitTask implements Runnable {
    private final String name;
    private final boolean flag;

    public LogModuleInitTask(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    public void run() {
        LogUtil.init(flag);
        LogUtil.log(name, "log module on");
    }
}
