// Stand-in for FingerprintIdentify (com.wei.android.lib:fingerprintidentify, not on Maven Central): over the platform FingerprintManager.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

@SuppressWarnings("deprecation")
public class FingerprintIdentify {
    private final Context context;
    private BaseFingerprint fingerprint;

    public FingerprintIdentify(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Would allow the vendor sensors of devices below Android 6; there are none here, so nothing changes. */
    public void setSupportAndroidL(boolean supportAndroidL) {
    }

    /** Looks up the sensor; before this the identifier reports no hardware. */
    public void init() {
        fingerprint = new AndroidFingerprint(context);
    }

    public boolean isHardwareEnable() {
        return fingerprint != null && fingerprint.isHardwareEnable();
    }

    public boolean isRegisteredFingerprint() {
        return fingerprint != null && fingerprint.isRegisteredFingerprint();
    }

    public boolean isFingerprintEnable() {
        return fingerprint != null && fingerprint.isEnable();
    }

    /** Listens for a finger; up to {@code maxAvailableTimes} non-matching tries are allowed. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (fingerprint != null) fingerprint.startIdentify(maxAvailableTimes, listener);
    }

    public void cancelIdentify() {
        if (fingerprint != null) fingerprint.cancelIdentify();
    }

    public void resumeIdentify() {
        if (fingerprint != null) fingerprint.resumeIdentify();
    }

    private static class AndroidFingerprint extends BaseFingerprint {
        private final FingerprintManager manager;
        private CancellationSignal cancellationSignal;

        AndroidFingerprint(Context context) {
            manager = Build.VERSION.SDK_INT >= 23 ? context.getSystemService(FingerprintManager.class) : null;
        }

        @Override
        public boolean isHardwareEnable() {
            return manager != null && manager.isHardwareDetected();
        }

        @Override
        public boolean isRegisteredFingerprint() {
            return manager != null && manager.hasEnrolledFingerprints();
        }

        @Override
        protected void doIdentify() {
            final CancellationSignal signal = new CancellationSignal();
            cancellationSignal = signal;
            // Unlike the library, which catches anything this call throws and reports it as a
            // failed session, this stub lets an exception from authenticate, such as a missing
            // fingerprint permission, reach the caller of startIdentify or resumeIdentify.
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (signal == cancellationSignal) onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    if (signal == cancellationSignal) onNotMatch();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (signal != cancellationSignal || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return;
                    onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }, null);
        }

        @Override
        protected void doCancelIdentify() {
            CancellationSignal signal = cancellationSignal;
            cancellationSignal = null;
            if (signal != null) signal.cancel();
        }
    }
}
