package com.evbebex.commonutil

object DisplayUtils {
    /** Width of the screen in px. */
    @JvmStatic
    fun getScreenWidth(): Int = Utils.getApp().resources.displayMetrics.widthPixels
}
