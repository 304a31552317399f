/*
 * Opens SettingsActivity behind a stored pattern and unlocks it by drawing that pattern. It then
 * flips each of six settings rows and checks that each switch follows and that the new values
 * survive a fresh read from preferences. The rows map each clickable row to its switch, and their
 * start values are recorded first so each flip is checked against its own starting state. Last,
 * the change-password and security-question rows must start SetPasswordActivity and SQActivity.
 */
package com.evbebex.applock.ui.setting

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.evbebex.applock.clearProcessState
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.pauseFrames
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.waitUntil
import com.evbebex.applock.ui.security.SQActivity
import com.evbebex.applock.ui.setpswd.SetPasswordActivity
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun framesOnlyAsTheClockMoves() = pauseFrames()

    @Test
    fun behindThePasswordTheSixSwitchesPersistAndTheRowsOpenTheirScreens() {
        setUpPassword("0125")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // The password gate first.
        waitUntil { !settings.isPasswordFragmentHidden() }
        drawPattern(settings.window.decorView, "0125")
        assertTrue(settings.isPasswordFragmentHidden())

        val rows = mapOf(
            R.id.ly_switch_newapp_lock to R.id.switch_newapp_lock,
            R.id.ly_switch3minutes to R.id.switch_3minutes,
            R.id.ly_switch_vibrate to R.id.switch_vibrate,
            R.id.ly_switch_hidepath to R.id.switch_hidepath,
            R.id.ly_switch_screenoff to R.id.switch_screenoff,
            R.id.ly_switch_random_keyboard to R.id.switch_random_keyboard
        )
        val before = rows.mapValues { settings.findViewById<SwitchCompat>(it.value).isChecked }
        // Start values in map order: new-app lock, vibrate and screen-off are on; three-minute,
        // hide-path and random keyboard are off.
        assertEquals(listOf(true, false, true, false, true, false), before.values.toList())
        // Clicking the row, not the switch itself, must flip the switch.
        for ((row, switch) in rows) {
            settings.findViewById<View>(row).performClick()
            assertEquals(!before.getValue(row), settings.findViewById<SwitchCompat>(switch).isChecked)
        }
        // Stored: a new settings object reads them back from the preferences.
        clearProcessState()
        // Writes may land later, so the check polls. State is cleared after each read so every
        // attempt builds a new settings object from the stored preferences.
        waitUntil {
            val stored = AppLockSettings.get(app)
            clearProcessState()
            listOf(stored.isNewAppLock, stored.isThreeMinutesEnabled, stored.isVibrateEnabled, stored.isHidePathEnabled,
                stored.isScreenOffEnabled, stored.isRandomKeyboardEnabled()) == before.values.map { !it }
        }

        settings.findViewById<View>(R.id.ly_change_password).performClick()
        // Each nextStartedActivity call consumes one started intent, so each check sees only what
        // its own row started.
        assertEquals(SetPasswordActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        settings.findViewById<View>(R.id.security_question).performClick()
        assertEquals(SQActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }
}
