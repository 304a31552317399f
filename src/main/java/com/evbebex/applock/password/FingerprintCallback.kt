/*
 * Receives fingerprint outcomes: success, state changes, remaining tries, and device lockout.
 */
package com.evbebex.applock.password

interface FingerprintCallback {
    fun onSucceeded()

    fun onStateChanged(enabled: Boolean)

    fun onNotMatched(availableTimes: Int)

    fun onDeviceLocked()
}
