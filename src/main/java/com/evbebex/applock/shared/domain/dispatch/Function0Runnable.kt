/*
 * Wraps a Kotlin lambda as a Runnable for executors and handlers.
 */
package com.evbebex.applock.shared.domain.dispatch

internal class Function0Runnable(private val task: () -> Unit) : Runnable {
    override fun run() = task()
}
