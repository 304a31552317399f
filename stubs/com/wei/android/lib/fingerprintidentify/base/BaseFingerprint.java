// Stand-in for FingerprintIdentify's BaseFingerprint (com.wei.android.lib:fingerprintidentify, not on Maven Central): one identify session with a number of tries.
package com.wei.android.lib.fingerprintidentify.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the failed tries of a session; when they reach the allowed number the session fails.
 * Subclasses talk to the sensor through {@link #doIdentify()} and {@link #doCancelIdentify()} and
 * report what it says through the {@code on...} methods; the listener is called on the main thread.
 */
public abstract class BaseFingerprint {

    public interface IdentifyListener {
        void onSucceed();

        /** A finger that doesn't match; {@code availableTimes} tries are left. */
        void onNotMatch(int availableTimes);

        /** The session ended without a match; {@code isDeviceLocked} when the sensor locked out. */
        void onFailed(boolean isDeviceLocked);

        /** The sensor is locked out, so the session could not start. */
        void onStartFailedByDeviceLocked();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IdentifyListener listener;
    private int maxAvailableTimes;
    private int failures;
    private boolean identifying;

    public abstract boolean isHardwareEnable();

    public abstract boolean isRegisteredFingerprint();

    protected abstract void doIdentify();

    protected abstract void doCancelIdentify();

    public boolean isEnable() {
        return isHardwareEnable() && isRegisteredFingerprint();
    }

    public void startIdentify(int maxAvailableTimes, IdentifyListener listener) {
        this.maxAvailableTimes = maxAvailableTimes;
        this.listener = listener;
        failures = 0;
        if (!isEnable()) return;
        identifying = true;
        doIdentify();
    }

    /** Starts listening again after {@link #cancelIdentify()}, while the session has tries left. */
    public void resumeIdentify() {
        if (listener != null && !identifying && failures < maxAvailableTimes && isEnable()) {
            identifying = true;
            doIdentify();
        }
    }

    public void cancelIdentify() {
        if (identifying) {
            identifying = false;
            doCancelIdentify();
        }
    }

    protected void onSucceed() {
        if (!identifying) return;
        identifying = false;
        final IdentifyListener l = listener;
        mainHandler.post(l::onSucceed);
    }

    protected void onNotMatch() {
        if (!identifying) return;
        failures++;
        final IdentifyListener l = listener;
        if (failures >= maxAvailableTimes) {
            identifying = false;
            doCancelIdentify();
            mainHandler.post(() -> l.onFailed(false));
        } else {
            final int left = maxAvailableTimes - failures;
            mainHandler.post(() -> l.onNotMatch(left));
        }
    }

    /** The sensor stopped with an error; {@code lockedOut} when it locked out. */
    protected void onFailed(final boolean lockedOut) {
        if (!identifying) return;
        identifying = false;
        final IdentifyListener l = listener;
        if (lockedOut && failures == 0) {
            mainHandler.post(l::onStartFailedByDeviceLocked);
        } else {
            mainHandler.post(() -> l.onFailed(lockedOut));
        }
    }
}
