/*
 * Forwards lifecycle events to a NativeView: ON_START calls onLifecycleStart, ON_STOP calls
 * onLifecycleStop, and every other event is dropped. When a MethodCallsLogger is passed, each call
 * goes through approveCall first, which can refuse it.
 */
package com.evbebex.ad.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NativeView_LifecycleAdapter implements GeneratedAdapter {

    final NativeView mReceiver;

    NativeView_LifecycleAdapter(NativeView receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass returns at once, so the receiver is reached only from the pass for the
        // specific event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onLifecycleStart", 1)) {
                mReceiver.onLifecycleStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onLifecycleStop", 1)) {
                mReceiver.onLifecycleStop();
            }
            return;
        }
    }
}
