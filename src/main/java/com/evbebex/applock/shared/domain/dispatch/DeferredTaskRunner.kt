/*
 * Runs background and main tasks at once on the calling thread, and queues delayed tasks, ignoring
 * their delay, until flushPending runs them in order.
 */
package com.evbebex.applock.shared.domain.dispatch

object DeferredTaskRunner : TaskRunner {

    // Delayed tasks are held here until flushPending() is called
    private val pending = mutableListOf<() -> Unit>()

    override fun runInBackground(function: () -> Unit) {
        function()
    }

    override fun runOnMain(function: () -> Unit) {
        function()
    }

    override fun runOnMainDelayed(delay: Long, function: () -> Unit) {
        pending.add(function)
    }

    fun flushPending() {
        // Copying before clearing means tasks queued during the flush wait for the next flush.
        pending.toList().also { clearPending() }.forEach { it() }
    }

    fun clearPending() {
        pending.clear()
    }
}
