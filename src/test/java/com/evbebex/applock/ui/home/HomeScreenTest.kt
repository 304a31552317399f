/*
 * Drives the home screen under Robolectric the way a user would. Each test prepares stored state
 * with setUpUser, starts the app through launchHome, then clicks views and checks started intents,
 * attached fragments and stored settings. The private extensions at the top find the home
 * fragment, the rate prompt, the drawer, the bottom sheet and the suggestion list by resource id,
 * so a changed id breaks every test that uses them. Some tests call launchHome more than once, so
 * what they check is state that survives between activity instances, such as a dismissed
 * suggestion or a tip that was already shown.
 */
package com.evbebex.applock.ui.home

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import billing.lib.client.BillingManager
import com.evbebex.applock.App
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.FeedbackUi
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.hidephoto.VaultPhotoActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.intruder.IntruderMainActivity
import com.evbebex.applock.ui.magic.MagicCoverActivity
import com.evbebex.applock.ui.notification.NotificationActiveActivity
import com.evbebex.applock.ui.profiles.ProfilesActivity
import com.evbebex.applock.ui.setting.SettingsActivity
import com.evbebex.applock.ui.texts
import com.evbebex.applock.ui.theme.ThemesActivity
import com.evbebex.applock.ui.waitUntil
import com.evbebex.applock.vip.VipManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.switchmaterial.SwitchMaterial
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The Robolectric application, passed wherever settings or billing need a context.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The fragment in R.id.container; the !! makes every helper below fail at once if the home
     * screen has not attached it.
     */
    private fun MainActivity.mainFragment() = supportFragmentManager.findFragmentById(R.id.container)!!
    /**
     * The rate prompt is found by type among the home fragment's children, so null simply means it
     * is not shown; no dialog state is read.
     */
    private fun MainActivity.rateDialog(): Fragment? =
        mainFragment().childFragmentManager.fragments.firstOrNull { it is FeedbackUi }
    private fun MainActivity.drawer() = findViewById<DrawerLayout>(R.id.drawer_layout)
    /**
     * The behavior attached to the app container, whose expanded or collapsed state the back-press
     * test reads.
     */
    private fun MainActivity.sheet() = BottomSheetBehavior.from(findViewById<View>(R.id.app_container))
    /**
     * The search is scoped to ly_tips first, so this finds the recycler_view inside the tips panel
     * rather than any other view with that id.
     */
    private fun MainActivity.suggestions() =
        findViewById<View>(R.id.ly_tips).findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Clicking the menu button only starts the drawer's slide; frames() draws the window so
     * DrawerLayout's computeScroll runs and the drawer reaches its open state.
     */
    private fun MainActivity.openDrawer() {
        click(R.id.btn_menu)
        frames()
    }

    @Test
    fun homeHostsThePanelsAndTheTilesOpenTheirScreens() {
        setUpUser()
        val main = launchHome().get()
        // Compares simple class names, so renaming one of these fragments fails this check even if
        // the screen still works.
        val children = main.mainFragment().childFragmentManager.fragments.map { it.javaClass.simpleName }
        assertTrue(children.containsAll(listOf("MainContainerFragment", "AppListFragment", "HomeFragment")))

        val tiles = main.findViewById<View>(R.id.main_container)
        // Each tile is paired with the activity it must start; nextStartedActivity pops the intent
        // the click sent, so a tile that starts nothing fails at the component lookup.
        listOf(R.id.ly_theme to ThemesActivity::class.java, R.id.ly_vault to VaultPhotoActivity::class.java,
            R.id.ly_alert to IntruderMainActivity::class.java, R.id.ly_profiles to ProfilesActivity::class.java,
            R.id.ly_setting to SettingsActivity::class.java).forEach { (tile, screen) ->
            tiles.findViewById<View>(tile).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // The target screen is built from that same intent and set up, which checks that what
            // the tile sends is enough for the screen to stay open instead of finishing at once.
            assertFalse(screen.simpleName, Robolectric.buildActivity(screen as Class<android.app.Activity>, intent).setup().get().isFinishing)
        }
    }

    @Test
    fun startupAsksForUsageAccessFirstAndShowsTheThemesTipOnce() {
        // Without usage access the first startup dialog is the permission request, attached to the
        // activity's own fragment manager.
        setUpUser(usageAccess = false)
        var main = launchHome().get()
        assertTrue(main.supportFragmentManager.fragments.any { it is UsageAccessPermissionDialog })

        // With access granted the themes tip shows; the next launch shows no tip, so the shown
        // flag persists across activity instances.
        setUpUser()
        main = launchHome().get()
        assertTrue(main.supportFragmentManager.fragments.any { it is ThemesTipDialog })
        main = launchHome().get()
        assertFalse(main.supportFragmentManager.fragments.any { it is ThemesTipDialog })
    }

    @Test
    fun atMostTwoSuggestionsAndADismissedOneStaysAway() {
        setUpUser()
        var main = launchHome().get()
        // Suggestions arrive asynchronously, so the test waits until the adapter holds exactly two
        // items before reading texts.
        waitUntil { main.suggestions().adapter!!.itemCount == 2 }
        // Checks the first two suggestions and their order in the text that texts() gives for the
        // screen.
        assertTrue(main.texts().contains("Uninstall protection|Dismiss|Notification lock|Dismiss|"))

        // Dismissing the first row moves the second one up and brings in the next suggestion,
        // keeping the count at two.
        main.suggestions().getChildAt(0).findViewById<View>(R.id.btn_delete).performClick()
        waitUntil { main.texts().contains("Notification lock|Dismiss|Fake icon|Dismiss|") }

        // A fresh launch still shows the same two, so the dismissal is stored and not only held by
        // the adapter.
        main = launchHome().get()
        waitUntil { main.suggestions().adapter!!.itemCount == 2 }
        assertTrue(main.texts().contains("Notification lock|Dismiss|Fake icon|Dismiss|"))
    }

    @Test
    fun drawerSwitchesChangeTheirSettingsOrOpenTheirSetup() {
        setUpUser()
        val main = launchHome().get()
        main.openDrawer()
        assertTrue(main.drawer().isDrawerOpen(Gravity.START))
        // Opening the drawer also sets the menu flag on the App singleton.
        assertTrue(App.getInstance().isMenu())
        val drawer = main.findViewById<View>(R.id.drawer_container)
        val appLock = drawer.findViewById<SwitchMaterial>(R.id.img_switch_applock)
        assertTrue(appLock.isChecked)

        // Turning app lock off asks first.
        drawer.findViewById<View>(R.id.ly_switch_applock).performClick()
        // confirm() answers the question the click raised; only after that are the setting and the
        // switch turned off.
        confirm()
        assertFalse(AppLockSettings.FACTORY.get(app).isAppLockEnabled)
        assertFalse(appLock.isChecked)

        // Uninstall protection without the accessibility service: explained, then the host's guide dialog.
        drawer.findViewById<View>(R.id.ly_switch_uninstall_protection).performClick()
        confirm()
        // The guide dialog is attached to the activity's fragment manager, not to the drawer.
        assertTrue(main.supportFragmentManager.fragments.any { it is AccessibilityPermissionDialog })

        // The notification lock and cover switches start their setup screens instead of toggling
        // in place.
        drawer.findViewById<View>(R.id.ly_switch_notification).performClick()
        assertEquals(NotificationActiveActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        drawer.findViewById<View>(R.id.ly_switch_cover).performClick()
        assertEquals(MagicCoverActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun backClosesTheDrawerThenCollapsesTheSheetThenOffersTheRatePromptThenExits() {
        setUpUser()
        val main = launchHome().get()
        main.openDrawer()
        // Back first closes the open drawer; frames() lets the closing slide finish before the
        // check.
        main.onBackPressed()
        main.frames()
        assertFalse(main.drawer().isDrawerOpen(Gravity.START))

        // The FAB expands the sheet, so the next back collapses it instead of leaving; idle(300)
        // gives the sheet time to settle.
        main.click(R.id.btn_fab)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.sheet().state)
        main.onBackPressed(); idle(300)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, main.sheet().state)

        // With the drawer closed and the sheet collapsed, back shows the rate prompt and the
        // activity does not finish yet.
        main.onBackPressed(); idle()
        assertTrue(main.rateDialog() != null)
        assertFalse(main.isFinishing)
        // "Later" on the exit prompt leaves the app.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rate_dialog_later).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backExitsWithoutThePromptOnceRatedOrWithinADayOfTheLastPrompt() {
        setUpUser()
        // setRateMe(true) marks the user as having rated, so back finishes straight away with no
        // prompt.
        App.getInstance().setRateMe(true)
        var main = launchHome().get()
        main.onBackPressed(); idle()
        assertNull(main.rateDialog())
        assertTrue(main.isFinishing)

        // Not rated, but updateLastRateTime records a prompt just now, which also keeps the prompt
        // away.
        App.getInstance().setRateMe(false)
        App.getInstance().updateLastRateTime()
        main = launchHome().get()
        main.onBackPressed(); idle()
        assertNull(main.rateDialog())
        assertTrue(main.isFinishing)
    }

    @Test
    fun removeAdsStaysUnpaidAndOnlyATestMadeVipHidesTheAdAndRateEntries() {
        setUpUser()
        val main = launchHome().get()
        val tiles = main.findViewById<View>(R.id.main_container)
        // Tapping remove ads must not make the user VIP without a purchase; while not VIP the rate
        // tile stays hidden.
        tiles.findViewById<View>(R.id.ly_vip).performClick()
        idle()
        assertFalse(VipManager.isVip())
        assertEquals(View.VISIBLE, tiles.findViewById<View>(R.id.ly_vip).visibility)
        assertEquals(View.GONE, tiles.findViewById<View>(R.id.ly_rate_me).visibility)

        // setPremiumForTest turns VIP on; idle lets the tiles and the drawer entry update their
        // visibility.
        BillingManager.getInstance(app, "").setPremiumForTest(true)
        idle()
        assertTrue(VipManager.isVip())
        assertEquals(View.GONE, tiles.findViewById<View>(R.id.ly_vip).visibility)
        assertEquals(View.VISIBLE, tiles.findViewById<View>(R.id.ly_rate_me).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.drawer_container).findViewById<View>(R.id.ly_remove_ad).visibility)
        // VIP: back exits without the rate prompt.
        main.onBackPressed(); idle()
        assertNull(main.rateDialog())
        assertTrue(main.isFinishing)
        // Premium is switched back off so the flag set here does not carry into later tests.
        BillingManager.getInstance(app, "").setPremiumForTest(false)
        idle()
    }
}
