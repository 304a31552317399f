/*
 * Watches accessibility events and, when the uninstall-lock setting is on, opens LockerActivity
 * over a package-installer uninstaller screen or alert dialog whose window holds text equal to
 * this app's own label. onAccessibilityEvent runs each event through a chain of early returns: a
 * readable source, the setting, non-null package and class names, a reset of AppState.isLocked on
 * Settings events, a de-duplication key, and package and class name checks. Only an event that
 * passes all of them calls findNodeByText to search the window. lastEventKey is the only state
 * kept between events.
 */
package com.evbebex.applock.service

import android.accessibilityservice.AccessibilityService
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.evbebex.applock.AppState
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.lock.LockerActivity
import com.privac.tools.applock.R
import java.util.Locale

/**
 * Listen accessibility event
 * Identify app uninstallation event
 * */
class AppAccesService : AccessibilityService() {

    /**
     * Package name joined with class name of the last event that reached the de-duplication check;
     * a repeat of the same pair is dropped, so one window is handled once until any other window
     * is seen.
     */
    private var lastEventKey: CharSequence? = null

    /**
     * Searches the event's source tree with the platform text lookup, which may also return
     * partial matches, then returns the first node whose whole text equals text ignoring case.
     * With isEnable true, disabled nodes are skipped as well; returns null for a null event, a
     * null source, no hits or no exact match.
     */
    private fun findNodeByText(
        event: AccessibilityEvent?, text: String?, isEnable: Boolean
    ): AccessibilityNodeInfoCompat? {
        event?.let {
            it.source?.let { source ->
                val nodes = AccessibilityNodeInfoCompat.wrap(source).findAccessibilityNodeInfosByText(text)
                if (nodes != null && !nodes.isEmpty()) {
                    for (node in nodes) {
                        if (isEnable) {
                            if (!node.isEnabled || node.text == null) continue
                            if (node.text.toString().equals(text, ignoreCase = true)) return node
                        } else {
                            if (node.text == null) continue
                            if (node.text.toString().equals(text, ignoreCase = true)) return node
                        }
                    }
                }
            }
        }
        return null
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event == null) {
            return
        }
        // Reading source can throw, and any exception ends handling the same way as a missing
        // source.
        try {
            if (event.source == null) {
                return
            }
        } catch (e1: Exception) {
            return
        }
        if (!AppLockSettings.FACTORY.getInstance(this).isUninstallLockEnabled) {
            return
        }
        val pkgName = event.packageName
        val cls = event.className
        if (pkgName == null || cls == null) {
            return
        }

        // While AppState.isLocked is set, any event from the system Settings package clears it and
        // returns before lastEventKey is updated.
        if (AppState.isLocked) {
            if (pkgName.toString().contentEquals("com.android.settings")) {
                AppState.isLocked = false
                return
            }
        }
        // For example package "a.b" with class "C" gives the key "a.bC"; the next event from the
        // same window returns at the following check.
        val eventKey = "" + pkgName + cls
        if (lastEventKey == eventKey) {
            return
        }
        lastEventKey = eventKey
        // Lowercased so the match ignores case; only packages whose name contains packageinstaller
        // go further.
        if (!pkgName.toString().lowercase(Locale.getDefault()).contains("packageinstaller")) {
            return
        }
        if (pkgName.toString().contentEquals(this.packageName)) {
            return
        }
        if (!cls.toString().lowercase(Locale.getDefault())
                .contains("uninstalleractivity") && !cls.toString()
                .contentEquals("android.app.AlertDialog")
        ) {
            return
        }

        // isEnable is false, so disabled text nodes also count as a match for the app label.
        val appName = getString(R.string.app_name)
        val isDialog = findNodeByText(event, appName, false) != null

        if (isDialog) {
            try {
                // Exceptions and OutOfMemoryError are swallowed, so a failure only ends handling
                // of this one event; the installer's package name is passed, not this app's.
                LockerActivity.start(applicationContext, pkgName.toString())
            } catch (e: Exception) {
            } catch (t: OutOfMemoryError) {
            }
        }
    }

    override fun onInterrupt() {}


    private fun isBlockedWindow(pkg: CharSequence?, pkgCls: CharSequence?): Boolean {
        if (pkgCls == null) return false
        if ("com.android.systemui".contentEquals(pkg)
            && (TextUtils.indexOf(pkgCls, "statusbar") >= 0 || TextUtils.indexOf(
                pkgCls,
                "FrameLayout"
            ) >= 0)
        ) return true
        return if ("com.google.android.packageinstaller".contentEquals(pkg)
            && TextUtils.indexOf(pkgCls, "permission.ui") >= 0
        ) true else TextUtils.indexOf(pkgCls, "android.inputmethodservice") >= 0
                || TextUtils.indexOf(pkgCls, "android.app.Dialog") >= 0
    }
}
