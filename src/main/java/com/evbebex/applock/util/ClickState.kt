/*
 * Holds the last clicked view's hash and time, shared by all debounced listeners.
 */
package com.evbebex.applock.util

object ClickState {
    var lastViewHash: Int = 0
    var lastClickTime: Long = 0
}
