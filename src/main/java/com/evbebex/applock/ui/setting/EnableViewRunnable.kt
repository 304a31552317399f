/*
 * Re-enables the given view when run, undoing a prior disable.
 */
package com.evbebex.applock.ui.setting

import android.view.View

internal class EnableViewRunnable(private val view: View):Runnable{
    override fun run() {
        view.isEnabled=true
    }

}
