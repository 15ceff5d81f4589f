/*
 * Passes lifecycle events to AppOpenManager. Only ON_START is acted on, and it calls the
 * receiver's onStart.
 */
package com.example.musicplayer.GoogleAds;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        // Calls made with onAny set are skipped because the receiver only handles ON_START.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // The logger decides through approveCall whether onStart goes ahead. With no logger,
            // the call always runs.
            if (logger == null || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
