/*
 * Checks the in-app password gate, a fragment tagged password that SettingsActivity, as a
 * NeedPswActivity, puts over its content. Setup pauses automatic frames and stores the pattern
 * 0125. The tests then draw patterns, set AppState.isForeground, or move home and settings through
 * the lifecycle order a device follows, and look for the fragment each time. AppState.isForeground
 * is shared process state: the gate depends on it and a correct pattern sets it, so tests that
 * need a particular value set it before opening a screen.
 */
package com.evbebex.applock.ui.password

import android.view.View
import android.widget.ListView
import com.evbebex.applock.AppState
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.find
import com.evbebex.applock.ui.forgotpsd.ForgotPsdActivity
import com.evbebex.applock.ui.home.launchHome
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.pauseFrames
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.setting.SettingsActivity
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The in-app gate: a NeedPswActivity (here the settings screen) asks for the password first. */
@RunWith(RobolectricTestRunner::class)
class PasswordGateTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Frames run only as the clock is advanced, so the idle calls decide how far each screen
        // has drawn.
        pauseFrames()
        // The guide's end: a pattern (the default theme) and the install mark.
        setUpPassword("0125")
    }

    private fun openSettings(): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // 48 ms of idle gives the gate fragment time to attach before a test looks for it.
        idle(48)
        return activity
    }

    /**
     * The gate is shown exactly while this tagged fragment is attached; null means it has been
     * removed.
     */
    private fun NeedPswActivity.gate() = supportFragmentManager.findFragmentByTag("password")

    @Test
    fun rightPatternRemovesTheGateAndAWrongOneKeepsIt() {
        val activity = openSettings()
        assertNotNull(activity.gate())

        // 0367 differs from the stored 0125, so the gate stays and the tip shows the failure text.
        drawPattern(activity.window.decorView, "0367")
        assertNotNull(activity.gate())
        assertEquals(app.getString(R.string.draw_password_unsuccess),
            activity.findViewById<android.widget.TextView>(R.id.tv_tip).text.toString())

        drawPattern(activity.window.decorView, "0125")
        assertNull(activity.gate())
        // Unlocking marks the app as in the foreground and leaves the underlying activity running.
        assertTrue(AppState.isForeground)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun noGateWhileTheAppIsInTheForeground() {
        AppState.isForeground = true
        assertNull(openSettings().gate())
    }

    @Test
    fun noGateOnTheWayBackBetweenTheAppsScreensButOneAfterLeavingTheApp() {
        val home = launchHome()
        home.get().findViewById<View>(R.id.ly_setting).performClick()
        // The order a device keeps: home pauses, settings comes to the front, home stops; and back.
        home.pause()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        home.stop()
        // Home was in front when settings opened, so moving between the app's own screens shows no
        // gate.
        assertNull(settings.get().gate())
        settings.pause()
        home.restart().start().resume()
        settings.stop().destroy()
        idle()
        assertNull(home.get().gate())

        // The home key, then back to the app.
        home.pause().stop()
        home.restart().start().resume()
        idle()
        // Home stopping with no other app screen taking its place counts as leaving the app, so
        // coming back shows the gate.
        assertNotNull(home.get().gate())
    }

    @Test
    fun backOnTheGateLeavesTheApp() {
        val activity = openSettings()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // Leaving from the gate also clears the foreground flag.
        assertFalse(AppState.isForeground)
    }

    @Test
    fun forgotPasswordMenuOnlyWithASecurityQuestion() {
        // No security question is stored yet, so the gate's menu, which holds the forgot-password
        // entry, is hidden.
        assertEquals(View.GONE, openSettings().findViewById<View>(R.id.btn_menu).visibility)

        // Cleared so the second openSettings shows the gate again.
        AppState.isForeground = false
        AppLockSettings.FACTORY.get(app).setSecurityIndex(0)
        AppLockSettings.FACTORY.get(app).setSecurityAnswer("blue")
        val activity = openSettings()
        activity.findViewById<View>(R.id.btn_menu).performClick()
        idle(16)
        // The menu is a popup window. Its first ListView holds the entries, and position 0 is the
        // forgot-password entry.
        val menu = shadowOf(app).latestPopupWindow.contentView.find<ListView>().first()
        menu.performItemClick(null, 0, 0)
        assertEquals(ForgotPsdActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
