package com.evbebex.applock.password

/**
 * Receives listening events forwarded by a FingerprintHandler.
 */
interface FingerprintCallback {
    fun onStarted()

    fun onStateChanged(enabled: Boolean)

    fun onError(errorCode: Int)

    fun onNotMatched()
}
