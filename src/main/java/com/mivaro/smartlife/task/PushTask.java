package com.mivaro.smartlife.task;

import android.dreame.module.util.LogUtil;

/**
 * Starts the push service; no push service is reachable here, so it only reports the start.
 */
public class PushTask implements Runnable {
    private final String name;

    public PushTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        LogUtil.log(name, "push started");
    }
}
