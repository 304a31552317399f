package com.evbebex.applock.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.pinlockview.PinLockView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, a frame at a time, until [done] holds (background work posts to it), at most ~5 s. */
fun idleUntil(done: () -> Boolean) {
    for (i in 0 until 500) {
        idleFor(16)
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/** Lets the main looper's clock run on, for the app's delayed posts. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Drags a finger over the pattern view's dots, given as 0-based ids (row * 3 + column). */
fun drawPattern(view: PatternLockView, vararg dots: Int) {
    idleUntil { view.width > 0 }
    val cell = view.width / 3f
    val time = SystemClock.uptimeMillis()
    dots.forEachIndexed { i, dot ->
        val x = cell * (dot % 3 + 0.5f)
        val y = cell * (dot / 3 + 0.5f)
        val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0))
        if (i == dots.size - 1) view.dispatchTouchEvent(MotionEvent.obtain(time, time + i + 1, MotionEvent.ACTION_UP, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the PIN keys showing these digits. */
fun typePin(view: PinLockView, pin: String) {
    for (digit in pin) {
        keys(view).first { it.text == digit.toString() }.performClick()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

private fun keys(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { keys(view.getChildAt(it)) }
    else -> emptyList()
}
