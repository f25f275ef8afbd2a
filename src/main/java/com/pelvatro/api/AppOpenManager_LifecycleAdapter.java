/*
 * Lifecycle adapter that forwards process lifecycle events to AppOpenManager. Only ON_START events
 * that are not sent as ON_ANY reach AppOpenManager.onStart.
 */
package com.pelvatro.api;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY dispatches are ignored, so onStart runs only for the specific ON_START event.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // Skip the call when the logger has already recorded onStart.
                if (hasLogger && !logger.approveCall("onStart", 1)) {
                    return;
                }

                this.appOpenManager.onStart();
            }

        }
    }
}
