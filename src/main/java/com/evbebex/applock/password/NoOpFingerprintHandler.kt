/*
 * Implements FingerprintHandler for setups without fingerprint support: every query returns false
 * and every other call does nothing.
 */
package com.evbebex.applock.password

class NoOpFingerprintHandler : FingerprintHandler {
    /**
     * The callback is ignored, so no FingerprintCallback method is ever invoked through this
     * handler, and no session ever starts.
     */
    override fun startListening(retry: Int, callback: FingerprintCallback?) {
        // no-op
    }

    override fun setCallback(callback: FingerprintCallback?) {
        // no-op
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun canAuthenticate(): Boolean {
        return false
    }

    override fun isHardwareDetected(): Boolean {
        return false
    }

    override fun cancelListening() {
        // no-op
    }

    override fun release() {
        // no-op
    }

    override fun hasEnrolledFingerprints(): Boolean {
        return false
    }

    override fun resumeListening() {
        // no-op
    }

    override fun onStart() {
        // no-op
    }

    override fun onStop() {
        // no-op
    }

    override fun reset() {
        // no-op
    }
}
