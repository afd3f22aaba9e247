/*
 * One shared instance, once registered as the application's lifecycle callbacks, turns each
 * activity resume into a page event for CountlyManager; the other lifecycle hooks do nothing.
 */
package com.mivaro.sdk.countly;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports each activity shown as a page event: its class name and its instance's id.
 */
public class CountlyLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final CountlyLifecycleCallbacks INSTANCE = new CountlyLifecycleCallbacks();

    public static CountlyLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume after returning to the same activity sends the same id again; the id is the
        // identity hash in hex, such as 1a2b3c, which separates live instances of one class but is
        // not guaranteed unique.
        CountlyManager.getInstance().recordPageEvent(activity.getClass().getSimpleName(),
                Integer.toHexString(System.identityHashCode(activity)));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
