/*
 * Abstracts a fingerprint session that callers start, cancel, resume, reset and release;
 * FingerprintHandlerImpl drives a real reader and NoOpFingerprintHandler does nothing.
 */
package com.evbebex.applock.password

interface FingerprintHandler {
    fun startListening(retry: Int, callback: FingerprintCallback?)

    fun setCallback(callback: FingerprintCallback?)

    fun isEnabled(): Boolean

    fun canAuthenticate(): Boolean

    fun isHardwareDetected(): Boolean

    fun cancelListening()

    fun release()

    fun hasEnrolledFingerprints(): Boolean

    fun resumeListening()

    fun onStart()

    fun onStop()

    fun reset()
}
