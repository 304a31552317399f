/*
 * Checks under Robolectric that setDebounceClickListener with a 200 ms interval counts the first
 * of two back-to-back clicks and drops the second. After a 250 ms sleep it accepts a third click,
 * so the count reaches 2.
 */
package com.evbebex.applock.util

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClickDebounceTest {

    @Test
    fun secondClickInsideTheIntervalIsDroppedAndOneAfterItPasses() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setDebounceClickListener(200L) { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // The helper measures wall-clock time (System.currentTimeMillis).
        Thread.sleep(250)
        view.performClick()
        assertEquals(2, clicks)
    }
}
