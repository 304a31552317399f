/*
 * Shared steps for the home tests: setUpUser writes the stored state a returning user has,
 * launchHome follows the app's real start path, and the click helpers and frames() run the main
 * looper after each action so its effects are visible to the next assertion. frames() exists
 * because Robolectric never draws, so scroll-driven animations would otherwise stand still.
 */
package com.evbebex.applock.ui.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evbebex.applock.AppState
import com.evbebex.applock.ui.LauncherActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.installLaunchable
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.setUsageAccess
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What a user has after the guide: a password, the install marked done, usage access, three launcher apps. */
fun setUpUser(usageAccess: Boolean = true) {
    setUpPassword("1234")
    setUsageAccess(usageAccess)
    // Three launchable packages give the app list rows to show.
    listOf("com.example.mail" to "Mail", "com.example.maps" to "Maps", "com.example.chat" to "Chat").forEach { (pkg, label) ->
        installLaunchable(pkg, label)
    }
}

/** The app's start: LauncherActivity opens the home screen; the password gate counts as passed. */
fun launchHome(): ActivityController<MainActivity> {
    // It finishes in onCreate, so a device never starts or resumes it.
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).create().get()
    // The home intent is the one LauncherActivity itself started, so MainActivity receives the
    // launcher's extras and flags.
    val intent = shadowOf(launcher).nextStartedActivity
    // Marking the app foreground before MainActivity is set up is what lets the password gate
    // count as passed.
    AppState.setForeground(true)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
}

/** The shown view (or its clickable row) whose text is [text]. */
fun View.withText(text: String): View? {
    // Hidden subtrees are skipped, so a TextView under a GONE parent never matches; the first
    // match in depth-first order is returned.
    if (!isShown) return null
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}

fun View.clickText(text: String) {
    var v: View = withText(text) ?: error("no '$text' shown")
    // Climbs to the first clickable ancestor; reaching the root without one ends in a
    // ClassCastException on its non-View parent.
    while (!v.isClickable) v = v.parent as View
    v.performClick()
    // idle(300) lets posted work and short animations finish before the caller checks anything.
    idle(300)
}

fun FragmentActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle(300)
}

/** Robolectric does not draw: draws the window for a few frames, so views that animate in computeScroll (DrawerLayout) move. */
fun Activity.frames() {
    // An off-screen 480 by 800 bitmap; 40 draws 16 ms apart give about 640 ms of simulated frames.
    val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888))
    repeat(40) { window.decorView.draw(canvas); idle(16) }
}
