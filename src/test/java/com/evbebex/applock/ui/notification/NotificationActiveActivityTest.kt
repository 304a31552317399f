/*
 * Checks NotificationActiveActivity on both sides of notification-listener access. Without access,
 * the apply button starts the system's listener settings with a tip screen on top, and the
 * notification lock stays off. Once access is granted, the lock turns on and home restarts as a
 * new task. Granting is reproduced by writing the listener's flattened component name into the
 * secure setting and then firing a content change on that setting's URI. Each test idles a second
 * after setup so the screen's startup work has finished.
 */
package com.evbebex.applock.ui.notification

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.evbebex.applock.service.AppNotificationListenerService
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.home.PermissionsTipActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.intruder.UserSteps
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationActiveActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = UserSteps.setUpUser()

    @Test
    fun withoutAccessTheButtonOpensListenerSettingsWithTheTip() {
        val screen = Robolectric.buildActivity(NotificationActiveActivity::class.java).setup().get()
        idle(1000)

        screen.findViewById<View>(R.id.btn_apply).performClick()
        // The most recent first: the tip over the system's listener settings.
        assertEquals(PermissionsTipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Each nextStartedActivity call consumes one started intent, so this second call reaches
        // the settings intent underneath the tip.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        assertFalse(AppLockSettings.FACTORY.get(app).isNotificationLockEnabled)
    }

    @Test
    fun accessGrantedInSettingsTurnsTheLockOnAndRestartsHome() {
        val screen = Robolectric.buildActivity(NotificationActiveActivity::class.java).setup().get()
        idle(1000)

        // What the system's settings screen does when the user grants access.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, AppNotificationListenerService::class.java).flattenToString())
        // notifyChange delivers the change to observers registered on this URI, which is how the
        // open screen learns that access was granted.
        app.contentResolver.notifyChange(Settings.Secure.getUriFor("enabled_notification_listeners"), null)
        idle(1000)

        assertTrue(AppLockSettings.FACTORY.get(app).isNotificationLockEnabled)
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Masking with CLEAR_TASK checks that this one flag is set, whatever other flags the home
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
