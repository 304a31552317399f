/*
 * Drives the magic cover setup that starts from the home drawer's cover switch. It checks that the
 * setup screen's OK button turns the cover on only after a tap followed by a long press, and that
 * a long press alone does nothing. After enabling, the setup screen stays open briefly and then
 * finishes, and the drawer's switch shows the new state.
 */
package com.evbebex.applock.ui.magic

import android.view.MotionEvent
import android.view.View
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.home.launchHome
import com.evbebex.applock.ui.home.setUpUser
import com.evbebex.applock.ui.idle
import com.google.android.material.switchmaterial.SwitchMaterial
import com.privac.tools.applock.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MagicCoverTest {
    /**
     * A getter rather than a stored value, so FACTORY.get runs on every read and each assertion
     * sees what the setup screen has just written.
     */
    private val settings get() = AppLockSettings.FACTORY.get(RuntimeEnvironment.getApplication())

    @Test
    fun aTapThenALongPressOnOkTurnsTheCoverOnAndCloses() {
        setUpUser()
        val main = launchHome().get()
        val drawer = main.findViewById<View>(R.id.drawer_container)
        drawer.findViewById<View>(R.id.ly_switch_cover).performClick()
        val setup = main.follow<MagicCoverActivity>()
        val ok = setup.findViewById<View>(R.id.ly_ok)

        // A long press alone does nothing.
        ok.performLongClick(); idle(1000)
        assertFalse(settings.isCoverEnabled)

        // The down and up events, 50 ms apart at the same point, make up the tap. The long press
        // right after them is what arms and enables the cover.
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        ok.performLongClick()
        assertTrue(settings.isCoverEnabled)
        assertTrue(setup.findViewById<SwitchMaterial>(R.id.switch_cover).isChecked)
        // The screen does not close at once; it finishes only once the clock has moved on, which
        // the 800 ms idle below provides.
        assertFalse(setup.isFinishing)
        idle(800)
        assertTrue(setup.isFinishing)
        // Once the setup screen has gone, the drawer's own switch must show the stored setting.
        assertTrue(drawer.findViewById<SwitchMaterial>(R.id.switch_cover).isChecked)
    }
}
