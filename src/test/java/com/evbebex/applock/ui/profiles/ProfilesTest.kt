/*
 * Drives the profiles screen reached from home. It activates preset profiles, creates a profile
 * through the editor and its name dialog, and edits a saved profile from its row menu. After each
 * step it checks the packages AppLockManager reports as locked. Activation replaces the locked set
 * rather than adding to it, so the checks compare whole sets. Lists load in the background, so the
 * tests wait for an expected text before acting. Each new screen is reached by following the
 * intent the previous screen started.
 */
package com.evbebex.applock.ui.profiles

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.injection.repository.ProfileManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.home.click
import com.evbebex.applock.ui.home.clickText
import com.evbebex.applock.ui.home.launchHome
import com.evbebex.applock.ui.home.setUpUser
import com.evbebex.applock.ui.home.withText
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.tap
import com.evbebex.applock.ui.texts
import com.evbebex.applock.ui.waitUntil
import com.google.android.material.textfield.TextInputEditText
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locker get() = AppLockManager.getInstance(app)
    /**
     * The packages the Lock all profile is expected to lock in these tests.
     */
    private val all = setOf("com.example.mail", "com.example.maps", "com.example.chat")

    private fun openProfiles(): ProfilesActivity {
        val main = launchHome().get()
        main.findViewById<View>(R.id.main_container).findViewById<View>(R.id.ly_profiles).performClick()
        // The screen is ready once the preset Unlock all has appeared.
        return main.follow<ProfilesActivity>().also { p -> waitUntil { p.texts().contains("Unlock all") } }
    }

    /**
     * Activation takes a tap on the profile's title and then a confirmation.
     */
    private fun ProfilesActivity.activate(title: String) {
        window.decorView.clickText(title)
        confirm()
    }

    @Test
    fun activatingAProfileRewritesTheLockedSet() {
        setUpUser()
        // Mail starts locked, so Lock all must add the other two and Unlock all must clear all
        // three.
        locker.lockPackage("com.example.mail")
        val profiles = openProfiles()

        profiles.activate("Lock all")
        assertEquals(all, locker.getLockedPackages())
        profiles.activate("Unlock all")
        assertTrue(locker.getLockedPackages().isEmpty())
    }

    @Test
    fun aNewProfileNeedsANameAndThenLocksItsApps() {
        setUpUser()
        val profiles = openProfiles()
        profiles.click(R.id.btn_fab)
        val editor = profiles.follow<ProfilesEidtActivity>()
        // Waits for the app section header before picking apps.
        waitUntil { editor.texts().contains("General applications|") }
        editor.window.decorView.clickText("Maps")
        editor.click(R.id.btn_save)

        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<TextInputEditText>(R.id.edit_view)
        // A name of only spaces counts as empty: the field shows the error and the editor stays
        // open.
        name.setText("  ")
        dialog.findViewById<View>(R.id.btn_ok).tap()
        assertEquals("This cannot be empty", name.error)
        assertFalse(editor.isFinishing)

        name.setText("Work")
        dialog.findViewById<View>(R.id.btn_ok).tap()
        assertTrue(editor.isFinishing)

        waitUntil { profiles.texts().contains("Work") }
        profiles.activate("Work")
        // Only Maps was picked, so activating Work locks just that app.
        assertEquals(setOf("com.example.maps"), locker.getLockedPackages())
    }

    @Test
    fun editingAProfileFromItsMenuSavesTheNewSelection() {
        setUpUser()
        // Saved directly through ProfileManager, so the test starts with an existing profile
        // without going through the editor.
        ProfileManager(app, AppLockSettings.FACTORY.get(app), locker).saveProfile("Work", listOf("com.example.mail"))
        val profiles = openProfiles()
        waitUntil { profiles.texts().contains("Work") }
        var row: View = profiles.window.decorView.withText("Work")!!
        // Climbs from the title view up to the row that is a direct child of the RecyclerView, so
        // the menu button found belongs to that row.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.btn_menu).performClick(); idle()
        val menu = shadowOf(app).latestPopupWindow.contentView
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView; both shapes are handled.
        val items = (if (menu is ListView) menu else (menu as ViewGroup).getChildAt(0)) as ListView
        items.performItemClick(null, 0, 0); idle()

        val editor = profiles.follow<ProfilesEidtActivity>()
        waitUntil { editor.texts().contains("Chat") }
        editor.window.decorView.clickText("Chat")
        editor.click(R.id.btn_save)
        assertTrue(editor.isFinishing)

        profiles.activate("Work")
        // The saved selection keeps Mail and adds Chat.
        assertEquals(setOf("com.example.mail", "com.example.chat"), locker.getLockedPackages())
    }
}
