package com.evbebex.applock.ui.home

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evbebex.applock.AppState
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.LauncherActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** What a user has after the guide: a password, the install marked done, usage access, three launcher apps. */
fun setUpUser(usageAccess: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    AppLockManager.getInstance(app).setPassword("1234")
    AppLockSettings.FACTORY.get(app).markInitComplete()
    shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
        Process.myUid(), app.packageName, if (usageAccess) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
    listOf("com.example.mail" to "Mail", "com.example.maps" to "Maps", "com.example.chat" to "Chat").forEach { (pkg, label) ->
        val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = info } })
    }
}

/** The app's start: LauncherActivity opens the home screen; the password gate counts as passed. */
fun launchHome(): ActivityController<MainActivity> {
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    val intent = shadowOf(launcher).nextStartedActivity
    AppState.setForeground(true)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
}

/** Starts the activity a click asked for (the next started intent), which must be a [type]. */
fun <T : Activity> Activity.follow(type: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    check(intent?.component?.className == type.name) { "started: $intent" }
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Waits (bounded) for background work of the app's own executors, running the main looper meanwhile. */
fun waitUntil(cond: () -> Boolean) {
    val end = System.nanoTime() + 10_000_000_000L
    while (!cond()) {
        check(System.nanoTime() < end) { "timed out" }
        idle()
        Thread.sleep(10)
    }
    idle()
}

/** The shown view (or its clickable row) whose text is [text]. */
fun View.withText(text: String): View? {
    if (!isShown) return null
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}

fun View.clickText(text: String) {
    var v: View = withText(text) ?: error("no '$text' shown")
    while (!v.isClickable) v = v.parent as View
    v.performClick()
    idle(300)
}

fun FragmentActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle(300)
}

fun Activity.texts(): String {
    val out = StringBuilder()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) out.append(v.text).append('|')
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(window.decorView)
    return out.toString()
}

/** Robolectric does not draw: draws the window for a few frames, so views that animate in computeScroll (DrawerLayout) move. */
fun Activity.frames() {
    val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888))
    repeat(40) { window.decorView.draw(canvas); idle(16) }
}

/** Presses the positive button of the latest (AppCompat/Material) alert dialog. */
fun confirmDialog() {
    (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}
