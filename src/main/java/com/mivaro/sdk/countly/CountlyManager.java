/*
 * One shared instance holds at most one listener; each record call forwards to it, and while no
 * listener is set the events are dropped.
 */
package com.mivaro.sdk.countly;

import androidx.annotation.NonNull;

/**
 * Hands page and behaviour events to the app's listener.
 */
public class CountlyManager {
    private static final CountlyManager INSTANCE = new CountlyManager();
    private CountlyEventListener eventListener;

    public static CountlyManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new listener replaces the old one; passing null stops forwarding.
     */
    public void setEventListener(CountlyEventListener listener) {
        eventListener = listener;
    }

    public void recordPageEvent(@NonNull String pageName, @NonNull String pageId) {
        if (eventListener != null) {
            eventListener.onPageEvent(pageName, pageId);
        }
    }

    public void recordBehaviourEvent(@NonNull String behaviourName, @NonNull String behaviourId) {
        if (eventListener != null) {
            eventListener.onBehaviourEvent(behaviourName, behaviourId);
        }
    }
}
