/*
 * Switches the launcher icon to the calculator alias and back, through the fake-icon screen opened
 * from the home drawer. Each choice is checked three ways: the enabled states of the alias and of
 * LauncherActivity in the package manager, the stored fake-icon flag, and which radio button is
 * checked. The two components are expected to toggle as a pair, with exactly one of them enabled
 * at a time.
 */
package com.evbebex.applock.ui.fakeicon

import android.content.ComponentName
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.view.View
import android.widget.RadioButton
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.home.click
import com.evbebex.applock.ui.home.launchHome
import com.evbebex.applock.ui.home.setUpUser
import com.evbebex.applock.ui.idle
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FakeIconTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theCalculatorIconReplacesTheAppIconAndBack() {
        setUpUser()
        val main = launchHome().get()
        main.findViewById<View>(R.id.drawer_container).findViewById<View>(R.id.ly_fake_icon).performClick()
        val screen = main.follow<FakeIconActivity>()
        val pm = app.packageManager
        // Both names are built from the app's package plus the class name given, and
        // getComponentEnabledSetting reports on exactly these components.
        val alias = ComponentName(app, "com.evbebex.applock.FakeIcon")
        val launcher = ComponentName(app, "com.evbebex.applock.ui.LauncherActivity")

        screen.click(R.id.ly_fake_icon)
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias))
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher))
        assertTrue(AppLockSettings.FACTORY.get(app).isFakeIconEnabled())
        assertTrue(screen.findViewById<RadioButton>(R.id.radia_fake_icon).isChecked)
        idle(2000) // the alias is seen enabled: the calculator shortcut is asked for

        // Going back must reverse both component states, even after the alias stayed enabled
        // through the 2-second idle above.
        screen.click(R.id.ly_default)
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher))
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias))
        assertFalse(AppLockSettings.FACTORY.get(app).isFakeIconEnabled())
        assertTrue(screen.findViewById<RadioButton>(R.id.radia_default).isChecked)
    }
}
