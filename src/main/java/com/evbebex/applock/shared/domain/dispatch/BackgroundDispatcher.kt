/*
 * Forwards each of the three task calls to a swappable delegate runner, giving callers one fixed
 * entry point.
 */
package com.evbebex.applock.shared.domain.dispatch

object BackgroundDispatcher : TaskRunner {

    private var delegate: TaskRunner = ThreadPoolTaskRunner

    fun setDelegate(taskRunner: TaskRunner?) {
        // Null restores the thread-pool runner.
        delegate = taskRunner ?: ThreadPoolTaskRunner
    }

    override fun runInBackground(function: () -> Unit) =
        delegate.runInBackground(function)

    override fun runOnMain(function: () -> Unit) =
        delegate.runOnMain(function)

    override fun runOnMainDelayed(delay: Long, function: () -> Unit) =
        delegate.runOnMainDelayed(delay, function)
}
