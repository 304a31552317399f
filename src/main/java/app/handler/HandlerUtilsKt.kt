/*
 * Helpers that run a Runnable directly, posted to the main looper, on a new thread, after a delay,
 * or wrapped for later. Each one catches every Exception and OutOfMemoryError so a failing task
 * never reaches the caller, and only the main-thread variant prints the stack trace. Other Errors
 * still propagate.
 */
package app.handler

import android.os.Handler
import android.os.Looper

fun runSafely(runnable: Runnable) {
    try {
        runnable.run()
    } catch (e: Exception) {
    } catch (e: OutOfMemoryError) {
    }
}

fun runOnMainThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post {
        try {
            runnable.run()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
        }
    }
}

fun runOnNewThread(runnable: Runnable) {
    Thread {
        try {
            runnable.run()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }.start()
}

fun wrapSafely(runnable: Runnable): Runnable {
    return Runnable {
        try {
            runnable.run()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }
}

fun runDelayed(
    runnable: Runnable,
    delayTime: Long,
    pLooper: Looper? = Looper.myLooper()
) {
    // Looper.myLooper() is read at call time and is null on a thread without a looper; the call
    // then posts to the main looper, so runDelayed(r, 300) from a plain worker thread runs r on
    // the main thread after 300 ms.
    Handler(pLooper ?: Looper.getMainLooper()).postDelayed({
        try {
            runnable.run()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }, delayTime)
}

/** The same delayed run, called on the runnable: `Runnable { }.runDelayed(300)`. */
fun Runnable.runDelayed(delayTime: Long) = runDelayed(this, delayTime)

inline fun <T> T.invokeSafely(block: T.() -> Unit) {
    try {
        block.invoke(this)
    } catch (e: Exception) {
    } catch (e: OutOfMemoryError) {
    }
}
