/*
 * Reads the screen width in pixels from the application's display metrics.
 */
package com.evbebex.commonutil

object DisplayUtils {
    /** Width of the screen in px. */
    fun getScreenWidth(): Int = Utils.getApp().resources.displayMetrics.widthPixels
}
