/*
 * Checks SetPasswordActivity over a stored pattern of 0125. A PIN typed twice replaces the
 * password and finishes the screen. The theme applied depends on the optional theme extra. Without
 * it, the user picks the type, and switching to PIN uses the default PIN theme. With a PIN theme
 * passed in, the type switch is hidden and that theme is applied along with the new PIN.
 */
package com.evbebex.applock.ui.setpswd

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.ui.password.LockerViewModel
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.typePin
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetPasswordActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun patternSetByTheGuide() = setUpPassword("0125")

    private fun SetPasswordActivity.theme(): LockerTheme {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as SetPasswordFragment
        // ViewModelProviders returns the instance already stored for this fragment, so this reads
        // the screen's own theme rather than a new model's.
        return ViewModelProviders.of(fragment, fragment.viewModelFactory).get(LockerViewModel::class.java).theme
    }

    @Test
    fun twoEqualEntriesStoreTheSecretAndThemeThenFinish() {
        // What SettingsFragment's "change password" starts.
        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java, Intent(app, SetPasswordActivity::class.java)).setup().get()
        // Switches from the stored pattern type to PIN, which the typePin calls below need.
        screen.findViewById<View>(R.id.my_type).performClick()
        typePin(screen.window.decorView, "2468")
        // Only a second entry equal to the first stores the secret and closes the screen.
        typePin(screen.window.decorView, "2468")

        assertEquals("2468", AppLockManager.getInstance(app).getPassword())
        assertEquals(ThemeRepository.getDefaultPinTheme(), screen.theme())
        assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aThemeOfTheOtherTypeFixesTheTypeAndIsApplied() {
        // What the theme preview starts to apply a PIN theme over a pattern lock.
        val theme = PinTheme(1001, 0, "theme/number/1", "bg.webp")
        val intent = Intent(app, SetPasswordActivity::class.java).putExtra("theme", theme)
        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
        // The passed theme fixes the type, so the type switch is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.my_type).visibility)
        typePin(screen.window.decorView, "1357")
        typePin(screen.window.decorView, "1357")

        assertEquals("1357", AppLockManager.getInstance(app).getPassword())
        assertEquals(1001, screen.theme().id)
        assertTrue(screen.isFinishing)
    }
}
