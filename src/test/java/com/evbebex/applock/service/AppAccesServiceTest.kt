/*
 * Sends the accessibility service window-change events built to look like the package installer,
 * then checks which events start the lock screen. Each event's source is a small node tree holding
 * an app name and the uninstall question. The NodeTextSearch shadow installed through @Config
 * makes text searches over that tree work.
 */
package com.evbebex.applock.service

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityRecord
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.lock.LockerActivity
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityNodeInfo
import org.robolectric.shadows.ShadowAccessibilityRecord

/** Uninstall protection: the package installer asking to uninstall this app brings up the lock. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppAccesServiceTest.NodeTextSearch::class])
class AppAccesServiceTest {

    /**
     * Robolectric's node shadow keeps a window's node tree but has no text search (the framework's
     * goes to the accessibility connection): this one searches the tree, as that does.
     */
    @Implements(AccessibilityNodeInfo::class)
    class NodeTextSearch : ShadowAccessibilityNodeInfo() {
        /**
         * Robolectric fills this with the real node behind the shadow, so the search reads that
         * node's text and children.
         */
        @RealObject
        private lateinit var node: AccessibilityNodeInfo

        @Implementation
        protected fun findAccessibilityNodeInfosByText(text: String): List<AccessibilityNodeInfo> {
            // Each child's search runs through this same shadow, so the walk covers the whole
            // subtree depth-first, listing a node before its descendants.
            val found = (0 until node.childCount).flatMap { node.getChild(it).findAccessibilityNodeInfosByText(text) }
            // The match ignores case and checks for a substring, and null text never matches:
            // searching for "uninstall" finds the node "Do you want to uninstall this app?".
            return if (node.text?.contains(text, ignoreCase = true) == true) listOf(node) + found else found
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val installer = "com.google.android.packageinstaller"

    /** The installer's window, [cls], asking "Do you want to uninstall [appName]?". */
    private fun window(cls: String, appName: String) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
        packageName = installer
        className = cls
        val root = AccessibilityNodeInfo.obtain()
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply { text = appName })
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply { text = "Do you want to uninstall this app?" })
        // Setting the source on the record's shadow makes the event's getSource() return this
        // root.
        Shadow.extract<ShadowAccessibilityRecord>(this as AccessibilityRecord).setSourceNode(root)
    }

    @Test
    fun uninstallerShowingThisAppOpensTheLockScreenWhenProtectionIsOn() {
        val service = Robolectric.setupService(AppAccesService::class.java)
        val uninstaller = "com.android.packageinstaller.UninstallerActivity"
        val appName = app.getString(R.string.app_name)

        service.onAccessibilityEvent(window(uninstaller, appName))
        // Protection is off at first, so the same uninstaller window starts nothing; a null here
        // means no activity was started.
        assertNull(shadowOf(app).nextStartedActivity)

        AppLockSettings.FACTORY.get(app).setUninstallLock(true)
        // With protection on, an installer window that is not the uninstaller and names another
        // app still starts nothing.
        service.onAccessibilityEvent(window("android.app.AlertDialog", "Other App"))
        assertNull(shadowOf(app).nextStartedActivity)

        service.onAccessibilityEvent(window(uninstaller, appName))
        val lock = shadowOf(app).nextStartedActivity
        assertEquals(LockerActivity::class.java.name, lock.component?.className)
        // The lock screen opens for the installer's package, not for this app's package.
        assertEquals(installer, lock.getStringExtra(LockerActivity.KEY_PACKAGE))
    }
}
