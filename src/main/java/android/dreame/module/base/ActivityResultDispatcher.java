/*
 * Keeps, for each activity, the callbacks waiting on request codes. startForResult files a
 * callback under its code and then launches the intent, and dispatch removes the callback for a
 * returned code and runs it, so each registration runs at most once.
 */
package android.dreame.module.base;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands an activity's result to the callback that asked for it.
 */
public final class ActivityResultDispatcher {
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Weak keys let a finished activity be collected together with its pending callbacks; within
     * one activity a reused code replaces the earlier callback.
     */
    private static final Map<Activity, Map<Integer, Callback>> PENDING = new WeakHashMap<>();

    private ActivityResultDispatcher() {
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode, Callback callback) {
        Map<Integer, Callback> callbacks = PENDING.get(activity);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            PENDING.put(activity, callbacks);
        }
        callbacks.put(requestCode, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void dispatch(int requestCode, int resultCode, Intent data, Activity activity) {
        Map<Integer, Callback> callbacks = PENDING.get(activity);
        // An unknown activity or code is ignored.
        Callback callback = callbacks == null ? null : callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
