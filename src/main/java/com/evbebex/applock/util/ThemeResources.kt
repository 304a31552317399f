/*
 * Supplies background drawable IDs: a uniform random pick from four, or the fixed default bg1,
 * which is also in the random pool.
 */
package com.evbebex.applock.util

import com.privac.tools.applock.R
import java.util.Random

object ThemeResources {
    private val backgroundIds = intArrayOf(
        R.drawable.bg1, R.drawable.bg8, R.drawable.bg9, R.drawable.diy1_background,
    )

    fun getRandomBackground(): Int {
        val randomIndex = Random().nextInt(backgroundIds.size)
        return backgroundIds[randomIndex]
    }

    fun getDefaultBackground(): Int = R.drawable.bg1
}
