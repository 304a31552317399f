package com.evbebex.applock

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * One process-wide lock state, shared by the lock screen, the in-app password gate and the
 * accessibility service. Callers read and assign the fields directly and also use the methods;
 * both reach the same fields. Also known as LockStateHolder and AppState.LockStateHolder.
 * [App] registers it to count the app's screens in front.
 */
object AppState : Application.ActivityLifecycleCallbacks {

    /** Set before the user leaves for the accessibility settings; the service clears it. */
    @JvmField
    var isLocked = false

    /** True while a screen of this app has passed the password. */
    @JvmField
    var isForeground = false

    /** True while the lock screen is shown (set before it starts). */
    @JvmField
    var isVisible = false

    /** Package of the last unlock. */
    @JvmField
    var lastUnlockedPackage: String? = null

    /** Time of the last unlock. */
    @JvmField
    var lastUnlockTime = 0L

    /** Screens of this app in front (resumed); one being recreated still counts. */
    @JvmField
    var screensInFront = 0

    /** A screen paused to be recreated: its new instance takes its place in [screensInFront]. */
    @JvmField
    var recreating = false

    /** Ready means the lock screen is up or a screen of this app is in front. */
    @get:JvmName("ready")
    val isReady: Boolean
        get() = isVisible || screensInFront > 0

    /** The same holder under the name the lock screen uses. */
    val LockStateHolder: AppState
        get() = this

    fun setLocked(locked: Boolean) {
        isLocked = locked
    }

    fun isForeground() = isForeground

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun isReady() = isReady

    fun setLastUnlockedPackage(packageName: String?) {
        lastUnlockedPackage = packageName
    }

    fun setLastUnlockTime(time: Long) {
        lastUnlockTime = time
    }

    override fun onActivityResumed(activity: Activity) {
        if (recreating) recreating = false else screensInFront++
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.isChangingConfigurations) recreating = true else screensInFront--
    }

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/** The lock screen's name for [AppState]. */
typealias LockStateHolder = AppState
