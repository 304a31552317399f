/*
 * Checks where the launcher routes on start. Each test builds and sets up LauncherActivity, then
 * reads the class name of the activity it started, or null if none. A fresh install goes to the
 * guide, and a stored password with the install marked complete goes to home. Marking the install
 * complete without a password still goes to the guide.
 */
package com.evbebex.applock.ui

import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.guide.GuideActivity
import com.evbebex.applock.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private fun launchedActivity(): String? {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        return shadowOf(launcher).nextStartedActivity?.component?.className
    }

    @Test
    fun newInstallOpensTheGuide() {
        assertEquals(GuideActivity::class.java.name, launchedActivity())
    }

    @Test
    fun passwordSetByTheGuideOpensTheHomeScreen() {
        setUpPassword("1234")

        assertEquals(MainActivity::class.java.name, launchedActivity())
    }

    @Test
    fun installMarkedCompleteWithoutPasswordStillOpensTheGuide() {
        AppLockSettings.FACTORY.get(RuntimeEnvironment.getApplication()).markInitComplete()

        assertEquals(GuideActivity::class.java.name, launchedActivity())
    }
}
