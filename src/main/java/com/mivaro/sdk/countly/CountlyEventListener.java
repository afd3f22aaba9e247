/*
 * Receives page and behaviour events from CountlyManager, each carrying a name and an id.
 */
package com.mivaro.sdk.countly;

import androidx.annotation.NonNull;

public interface CountlyEventListener {
    void onPageEvent(@NonNull String pageName, @NonNull String pageId);

    void onBehaviourEvent(@NonNull String behaviourName, @NonNull String behaviourId);
}
