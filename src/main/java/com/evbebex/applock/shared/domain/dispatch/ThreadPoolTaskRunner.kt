/*
 * Runs background work on a fixed thread pool, and main-thread work through a Handler on the main
 * looper.
 */
package com.evbebex.applock.shared.domain.dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPoolTaskRunner : TaskRunner {

    /**
     * At most four tasks run at once; extra tasks wait in the executor's queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(ThreadConfig.poolSize)

    override fun runOnMain(function: () -> Unit) {
        // On the main thread the task runs synchronously before runOnMain returns; from other
        // threads it runs later.
        if (isOnMainThread()) {
            function()
        } else {
            Handler(Looper.getMainLooper()).post(Function0Runnable(function))
        }
    }

    override fun runInBackground(function: () -> Unit) {
        executor.execute(Function0Runnable(function))
    }

    // Always posted to the main looper after the given delay, also from the main thread
    override fun runOnMainDelayed(delay: Long, function: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(Function0Runnable(function), delay)
    }

    private fun isOnMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()
}
