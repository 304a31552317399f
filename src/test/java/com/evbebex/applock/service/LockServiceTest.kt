/*
 * Drives LockService through Robolectric's usage-stats shadow, with com.example.locked locked
 * before each test. startService starts the service the way its control does. bringToFront records
 * a move-to-foreground event and gives the service time to poll. Whether the poll locked the app
 * shows in the lock-screen intent popped from the shadow application.
 */
package com.evbebex.applock.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.Uri
import android.view.View
import com.evbebex.applock.AppState
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.NewAppTipActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.installApp
import com.evbebex.applock.ui.setUsageAccess
import com.evbebex.applock.ui.lock.LockerActivity
import com.evbebex.applock.util.PermissionUtils
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locked = "com.example.locked"
    /**
     * Events start 30 seconds in the past, and each one takes the next millisecond, so every event
     * is newer than the one before it.
     */
    private var eventTime = System.currentTimeMillis() - 30_000

    @Before
    fun setUp() {
        AppLockManager.getInstance(app).lockPackage(locked)
    }

    /** Started as the guide's end starts it, once usage access is granted. */
    private fun startService(): LockService {
        setUsageAccess(true)
        assertTrue(PermissionUtils.hasUsageStatsPermission(app))
        // CONTROL.start only records the service intent on the shadow application. The next line
        // takes that intent, and the service is built and run with it.
        LockService.CONTROL.start(app)
        val intent = shadowOf(app).nextStartedService
        // create() followed by startCommand with flags 0 and start id 1 runs the service as a
        // first start would.
        return Robolectric.buildService(LockService::class.java, intent).create().startCommand(0, 1).get()
    }

    /** [pkg] comes to the front; returns the lock screen's package if the next poll opened it. */
    private fun bringToFront(pkg: String): String? {
        shadowOf(app.getSystemService(UsageStatsManager::class.java))
            .addEvent(pkg, ++eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND)
        // Gives the service 250 ms to poll and act on the new event.
        idle(250)
        // No started activity means the app was not locked; any activity that did start must be
        // the lock screen.
        val started = shadowOf(app).nextStartedActivity ?: return null
        assertEquals(LockerActivity::class.java.name, started.component?.className)
        return started.getStringExtra(LockerActivity.KEY_PACKAGE)
    }

    /** What the lock screen leaves when the right password closes it. */
    private fun unlock(pkg: String) {
        AppLockManager.getInstance(app).markUnlocked(pkg)
        AppState.isVisible = false
    }

    @Test
    fun lockedAppInFrontOpensTheLockScreen() {
        val service = startService()
        // The service runs in the foreground, showing a notification.
        assertNotNull(shadowOf(service).lastForegroundNotification)

        assertNull(bringToFront("com.example.free"))
        assertEquals(locked, bringToFront(locked))
    }

    @Test
    fun unlockEndsWhenTheAppIsLeftUnlessTheThreeMinuteRuleIsOn() {
        startService()
        assertEquals(locked, bringToFront(locked))
        unlock(locked)
        assertNull(bringToFront(locked))
        bringToFront("com.example.free")
        // Without the rule, leaving for another app ends the unlock, so coming back opens the lock
        // screen again.
        assertEquals(locked, bringToFront(locked))

        AppLockSettings.FACTORY.get(app).setThreeMinutes(true)
        unlock(locked)
        assertNull(bringToFront(locked))
        bringToFront("com.example.free")
        // With the rule on, leaving and coming back stays unlocked, because the whole test runs
        // well within three minutes.
        assertNull(bringToFront(locked))
    }

    @Test
    fun screenOffDropsTheUnlocksWhenThatRuleIsOn() {
        val settings = AppLockSettings.FACTORY.get(app)
        settings.setThreeMinutes(true)
        startService()
        bringToFront(locked)
        // With the three-minute rule on, only a screen-off event can end this unlock in this test.
        unlock(locked)

        settings.setScreenOff(false)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Screen off with the setting off keeps the unlock.
        assertNull(bringToFront(locked))

        settings.setScreenOff(true)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // With the setting on, screen off drops the unlock, and the same app locks again.
        assertEquals(locked, bringToFront(locked))
    }

    @Test
    fun installedAppOpensTheNewAppPromptWhoseOkLocksIt() {
        startService()
        // installApp makes the package known before its added broadcast is sent.
        installApp("com.example.newapp")
        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp"))

        AppLockSettings.FACTORY.get(app).setNewAppLock(false)
        app.sendBroadcast(added)
        idle()
        // With new-app lock off, the broadcast opens nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        AppLockSettings.FACTORY.get(app).setNewAppLock(true)
        app.sendBroadcast(added)
        idle()
        val prompt = shadowOf(app).nextStartedActivity
        assertEquals(NewAppTipActivity::class.java.name, prompt.component?.className)

        val activity = Robolectric.buildActivity(NewAppTipActivity::class.java, prompt).setup().get()
        // OK locks the new package and closes the prompt.
        activity.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(AppLockManager.getInstance(app).isPackageLocked("com.example.newapp"))
        assertTrue(activity.isFinishing)
    }
}
