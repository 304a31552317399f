package com.evbebex.applock.ui.intruder

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.andrognito.patternlockview.PatternLockView
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.settings.AppLockSettings
import com.privac.tools.applock.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/** What the intruder and notification tests share: a set-up user, the clock, drawing a pattern. */
object UserSteps {

    const val PATTERN = "0125"

    /** A user the guide has finished with (pattern 0-1-2-5): app lock on, the other locks off, no app locked yet. */
    fun setUpUser() {
        // Frames run as the clock moves, so the lock screens' endless tip animation can't hold idle().
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        AppLockManager.getInstance(app).setPassword(PATTERN)
        AppLockSettings.FACTORY.get(app).apply {
            markInitComplete()
            setAppLockEnabled(true)
            setUninstallLock(false)
            setIntroSwitch(false)
            setNotificationLock(false)
            clearApps()
        }
    }

    /** A photo the lock screen took of an intruder into [pkg] at [date], as LockOverlay stores it. */
    fun seedIntruder(pkg: String, date: Long): Intruder {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "intruder").apply { mkdirs() }
        val photo = File(dir, "IMG_$date.jpg").apply { writeBytes(ByteArray(1)) }
        return Intruder(pkg, date, photo.absolutePath).also { IntruderRepository().addIntruder(it) }
    }

    /** One second of the main thread, frame by frame, so animations run to their end. */
    fun idle() = repeat(63) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** Idles until [done] holds, for work the app hands to its background threads (bounded). */
    fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Thread.sleep(20)
            idle()
        }
        throw AssertionError("background work did not finish")
    }

    /** A second tap on the same view: the app's click debounce (real clock) drops taps within 200 ms. */
    fun tapAgain(view: View) {
        Thread.sleep(250)
        view.performClick()
        idle()
    }

    /** Draws [dots] (ids 0-8, row by row) over the pattern view on screen. */
    fun drawPattern(activity: Activity, dots: String) {
        val view = activity.findViewById<PatternLockView>(R.id.pattern_lock_view)
        val cw = view.width / 3f
        val ch = view.height / 3f
        fun touch(action: Int, dot: Char) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
            ((dot - '0') % 3 + 0.5f) * cw, ((dot - '0') / 3 + 0.5f) * ch, 0))
        touch(MotionEvent.ACTION_DOWN, dots[0])
        dots.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, dots.last())
        idle()
    }

    fun passGate(activity: Activity) = drawPattern(activity, PATTERN)
}
