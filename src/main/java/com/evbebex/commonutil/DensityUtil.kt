/*
 * Converts dp to pixels with rounding: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
 */
package com.evbebex.commonutil

/**
 * dp to px with the display metrics of the application.
 */
object DensityUtil {
    fun dp2px(dp: Float): Int {
        val density = Utils.getApp().resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }
}
