/*
 * Re-enables the given view when run, undoing HomeFragment's click-time disabling.
 */
package com.evbebex.applock.ui.home

import android.view.View

internal class EnableViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
