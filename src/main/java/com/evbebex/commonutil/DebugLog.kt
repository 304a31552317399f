/*
 * Log lines live in one list, and init and flush both lock on it; ActivityUtil closes the
 * activities that Utils tracks.
 */
package com.evbebex.commonutil

import android.util.Log

/**
 * A session log kept in memory: [init] opens a session, [flush] writes what the session holds to
 * logcat and empties it.
 */
object DebugLog {
    private const val TAG = "DebugLog"
    private val lines = ArrayList<String>()

    fun init() {
        synchronized(lines) {
            // Clearing first drops an earlier session's unflushed lines, so the list then holds
            // only the new start line.
            lines.clear()
            lines.add("session started at " + System.currentTimeMillis())
        }
    }

    fun flush() {
        synchronized(lines) {
            for (line in lines) Log.d(TAG, line)
            lines.clear()
        }
    }

    object ActivityUtil {
        /** Finishes every activity of the app that is still alive. */
        fun finishAll() {
            // Loops over a copy, so removals made by the lifecycle tracker in Utils cannot disturb
            // the loop.
            for (activity in ArrayList(Utils.activities)) {
                if (!activity.isFinishing) activity.finish()
            }
        }
    }
}
