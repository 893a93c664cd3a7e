/*
 * Relays lifecycle events to AppController. Only a specific ON_START dispatch reaches
 * onMoveToForeground, and only once the logger, if present, approves the call.
 */
package com.valtetec.photoframe.ganeshphotocut;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppController_LifecycleAdapter implements GeneratedAdapter {
    final AppController controller;

    AppController_LifecycleAdapter(AppController controller) {
        this.controller = controller;
    }

    // Forwards ON_START to the controller's onMoveToForeground callback
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // Catch-all dispatches are ignored because the controller has no ON_ANY handler here.
            return;
        }
        if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onMoveToForeground", 1))) {
            this.controller.onMoveToForeground();
        }
    }
}
