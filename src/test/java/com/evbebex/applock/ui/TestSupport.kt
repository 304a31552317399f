/*
 * Shared helpers for the UI tests, built on Robolectric. They step the main looper by its clock,
 * wait with a bound for background work, search view trees, tap like a user, follow dialogs and
 * started activities, and store state, installed packages and usage access. Every input helper
 * ends by idling the main looper, so work the input posted has run before the caller asserts. The
 * state helpers write through the app's own managers and Robolectric's shadows on the one
 * application from RuntimeEnvironment, so they must run before the screen under test is built.
 */
package com.evbebex.applock.ui

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.pinlockview.PinLockView
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.config.remote.ThemeRemoteConfig
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.ui.lock.LockerActivity
import com.evbebex.applock.ui.password.Lock9View
import com.evbebex.applock.ui.password.locknumber.AppLockNumberButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// What the tests of every area share: the main looper, a user's input, the state the guide leaves.

private val app get() = RuntimeEnvironment.getApplication()

/** Runs the main looper for [ms] of its clock, a frame at a time, as a device would; 0: what is due now. */
fun idle(ms: Long = 0) {
    var left = ms
    // The looper runs in steps of at most 16 ms, so idle(40) runs 16, 16, then 8. Because this is
    // a do-while loop, idle(0) still runs one zero-length step, which executes only the tasks
    // already due.
    do {
        val step = minOf(left, 16L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        left -= step
    } while (left > 0)
}

/** Runs the main looper, a frame at a time, until [done] holds: for work the app hands to its background threads (bounded). */
fun waitUntil(what: String = "condition", done: () -> Boolean) {
    // The 15-second bound is wall-clock time, not the looper's clock, because the awaited work
    // runs on real threads.
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        idle(16)
        // Each pass moves the looper 16 ms and then sleeps in real time, so background threads can
        // finish and post back.
        Thread.sleep(10)
    }
}

/**
 * Screens with an endless animation (the lock screens' tip, the theme store's toolbar) would keep
 * idling from ending: with frames paused, Robolectric runs them only as the clock moves.
 */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

/** This view and the views under it that are [T]s. */
inline fun <reified T : View> View.find(): List<T> = allViews().filterIsInstance<T>()

/**
 * The search is depth-first, with each parent before its children. The receiver always comes
 * first, so find also matches the view itself.
 */
fun View.allViews(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

/** The texts shown on screen, in order, each followed by '|'. */
fun Activity.texts(): String =
    window.decorView.find<TextView>().filter { it.isShown && it.text.isNotEmpty() }.joinToString("") { "${it.text}|" }

/** A user's tap on this view or its child [id]. The app drops a second tap on the same view within 200 ms, so taps are spaced. */
fun View.tap(id: Int = View.NO_ID) {
    // The sleep comes before the click, so even the first tap in a test waits 250 ms. With the
    // default id the view itself is clicked; otherwise its descendant with that id is clicked, and
    // an id that isn't found fails with a null.
    Thread.sleep(250)
    (if (id == View.NO_ID) this else findViewById<View>(id)).performClick()
    idle()
}

/** Answers yes on the alert dialog shown last. */
fun confirm() {
    // The cast fails unless the latest dialog is an androidx AlertDialog, and the isShowing check
    // rejects a dialog that was already dismissed.
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertTrue(dialog.isShowing)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}

/** Opens the activity this one started last, checking it is a [T]. */
inline fun <reified T : Activity> Activity.follow(): T {
    // nextStartedActivity takes the intent off the shadow's queue, so each call reads the next
    // start. A null intent fails the class-name assertion.
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(T::class.java.name, intent?.component?.className)
    // The built activity gets the same intent, so the extras reach it. setup creates, starts,
    // resumes and shows the activity, and idle then runs what those steps posted.
    return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
}

/** What the guide leaves: [password] (a PIN, or a pattern's dots 0-8) stored and the install marked done. */
fun setUpPassword(password: String) {
    // Both steps are needed: LauncherActivityTest shows that the completion mark alone still
    // routes to the guide.
    AppLockManager.getInstance(app).setPassword(password)
    AppLockSettings.FACTORY.get(app).markInitComplete()
}

/** The theme the user picked (in the guide or the theme store), stored before the screen opens. */
fun useTheme(theme: LockerTheme) =
    ThemeRepository(app, ThemeRemoteConfig(FirebaseRemoteConfig.getInstance())).setCurrentTheme(theme)

/** Usage access as the system's settings leave it: granted or refused. */
fun setUsageAccess(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
    AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName,
    if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)

/** An installed app named [label] (by default its package name). */
fun installApp(pkg: String, label: String? = null) = shadowOf(app.packageManager).installPackage(
    PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label } })

/** An installed app with a launcher activity, named [label] (by default its package name). */
fun installLaunchable(pkg: String, label: String? = null) {
    installApp(pkg, label)
    val pm = shadowOf(app.packageManager)
    // The pkg plus ".Main" name only gives the package a component. The MAIN/LAUNCHER filter added
    // next is what lets a launcher query find it.
    val main = ComponentName(pkg, "$pkg.Main")
    pm.addActivityIfNotPresent(main)
    pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** The lock screen as the lock service opens it over [pkg]. */
fun openLockScreen(pkg: String): LockerActivity {
    // start sends its intent through the application, so the application's shadow holds it.
    // Building LockerActivity from that intent keeps whatever start put in it.
    LockerActivity.start(app, pkg)
    return Robolectric.buildActivity(LockerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
}

/** Taps the digits on whichever keypad is shown under [root]: the default one or a themed one. */
fun typePin(root: View, pin: String) {
    // Both keypads are searched on every call. A digit is looked for first among the default
    // keypad's texts, then among themed buttons by value, and first throws NoSuchElementException
    // if neither shows it.
    val defaultKeys = root.find<PinLockView>().flatMap { it.find<TextView>() }
    val themedKeys = root.find<AppLockNumberButton>()
    for (digit in pin.map { it.toString() }) {
        (defaultKeys.firstOrNull { it.text == digit } ?: themedKeys.first { it.value == digit }).performClick()
    }
    // One 16 ms frame lets the keypad react to the last digit before the caller checks.
    idle(16)
}

/** Draws through the dots numbered 0..8, row by row, on the default or the themed pattern view under [root]. */
fun drawPattern(root: View, dots: String) {
    // If both kinds of pattern view are present, the Lock9View is used.
    val lock9 = root.find<Lock9View>().firstOrNull()
    val view = lock9 ?: root.find<PatternLockView>().first()
    // Points come from the view's size, so layout must be done first. A view that never gets a
    // width ends only at the 15-second bound.
    waitUntil("pattern laid out") { view.width > 0 }
    val points = dots.map { it - '0' }.map { dot ->
        if (lock9 != null) {
            // On a Lock9View, dot n is its nth child, and the touch goes to that child's centre in
            // the parent's coordinates.
            val node = lock9.getChildAt(dot)
            floatArrayOf((node.left + node.right) / 2f, (node.top + node.bottom) / 2f)
        } else {
            // Otherwise the padded area is split into a 3 by 3 grid. Dot 5 is in column 5 % 3 = 2
            // and row 5 / 3 = 1, so on a 300 by 300 view with no padding it is touched at (250,
            // 150).
            val cellWidth = (view.width - view.paddingLeft - view.paddingRight) / 3f
            val cellHeight = (view.height - view.paddingTop - view.paddingBottom) / 3f
            floatArrayOf(view.paddingLeft + cellWidth * (dot % 3 + 0.5f), view.paddingTop + cellHeight * (dot / 3 + 0.5f))
        }
    }
    // All events share one timestamp, so to the view no time passes between dots.
    val time = SystemClock.uptimeMillis()
    // The first point is DOWN and the rest are MOVE, so a one-dot pattern gets DOWN and then UP at
    // the same spot.
    points.forEachIndexed { i, (x, y) ->
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
    }
    val (x, y) = points.last()
    // UP repeats the last point to end the stroke.
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    idle(16)
}
