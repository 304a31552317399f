/*
 * Contract for running work in the background, on main, or delayed on main.
 */
package com.evbebex.applock.shared.domain.dispatch

interface TaskRunner {
    fun runInBackground(function: () -> Unit)
    fun runOnMain(function: () -> Unit)
    fun runOnMainDelayed(delay: Long, function: () -> Unit)
}
