package com.evbebex.applock.ui.password

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.pinlockview.PinLockView
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.config.remote.ThemeRemoteConfig
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.ui.password.locknumber.AppLockNumberButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Input on the lock screens' keypads and pattern views, as a finger gives it. */

/** The theme the user picked (in the guide or the theme store), stored before the screen opens. */
fun useTheme(theme: LockerTheme) {
    ThemeRepository(RuntimeEnvironment.getApplication(), ThemeRemoteConfig(FirebaseRemoteConfig.getInstance()))
        .setCurrentTheme(theme)
}

/**
 * The pattern screens blink their tip endlessly; Robolectric runs animation frames as fast as they
 * come unless frames are paused, and then only as time passes: one frame goes by here.
 */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

fun <T : View> View.all(type: Class<T>): List<T> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
    else -> emptyList()
}

/** Taps the digits on whichever keypad the screen shows: the default one or a themed one. */
fun typePin(root: View, pin: String) {
    val defaultKeys = root.all(PinLockView::class.java).flatMap { it.all(TextView::class.java) }
    val themedKeys = root.all(AppLockNumberButton::class.java)
    for (digit in pin.map { it.toString() }) {
        (defaultKeys.firstOrNull { it.text == digit } ?: themedKeys.first { it.value == digit }).performClick()
    }
    idleMain()
}

/** Draws through the dots numbered 0..8, row by row, on the default or the themed pattern view. */
fun drawPattern(root: View, dots: String) {
    val points = dots.map { it - '0' }.map { dot ->
        val lock9 = root.all(Lock9View::class.java).firstOrNull()
        if (lock9 != null) {
            val node = lock9.getChildAt(dot)
            Pair(lock9, floatArrayOf((node.left + node.right) / 2f, (node.top + node.bottom) / 2f))
        } else {
            val view = root.all(PatternLockView::class.java).first()
            val cell = (view.width - view.paddingLeft - view.paddingRight) / 3f
            Pair<View, FloatArray>(view, floatArrayOf(view.paddingLeft + cell * (dot % 3 + 0.5f), view.paddingTop + cell * (dot / 3 + 0.5f)))
        }
    }
    val view = points.first().first
    val time = SystemClock.uptimeMillis()
    points.forEachIndexed { i, (_, xy) ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy[0], xy[1], 0))
    }
    val last = points.last().second
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, last[0], last[1], 0))
    idleMain()
}
