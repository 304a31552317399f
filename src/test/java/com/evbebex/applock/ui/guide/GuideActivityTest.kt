/*
 * Runs the first-start guide as a new install reaches it, through LauncherActivity, and checks
 * each page's effect on stored state. The guide is a view pager whose pages are password setup,
 * choosing apps to lock, the security question, and a usage-access page that is reached only when
 * access is missing. Helpers read the current page, the tip text, the guide fragment nested in the
 * first fragment's children, and the theme in its LockerViewModel. The tests cover the full path
 * to home, rejected patterns, the PIN path with a fingerprint offer, and waiting for usage access.
 */
package com.evbebex.applock.ui.guide

import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.App
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.service.LockService
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.ui.LauncherActivity
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.home.PermissionsOpenTipActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.installLaunchable
import com.evbebex.applock.ui.password.LockerViewModel
import com.evbebex.applock.ui.setUsageAccess
import com.evbebex.applock.ui.typePin
import com.evbebex.applock.ui.waitUntil
import com.evbebex.applock.view.CustomScrollViewPager
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The guide as a new install reaches it: LauncherActivity starts it. */
    private fun startGuide(): ActivityController<GuideActivity> {
        // Starting from the launcher's own intent proves the launcher still routes to the guide,
        // and it keeps any extras the launcher set.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(GuideActivity::class.java, intent).setup()
    }

    private fun FragmentActivity.page() = findViewById<CustomScrollViewPager>(R.id.view_pager).currentItem
    private fun FragmentActivity.tip() = findViewById<TextView>(R.id.tv_tip).text.toString()
    /**
     * This relies on the nesting: the activity's first fragment, then the GuideFragment among its
     * children. first() throws if either is missing.
     */
    private fun FragmentActivity.guideFragment() = supportFragmentManager.fragments.first()
        .childFragmentManager.fragments.filterIsInstance<GuideFragment>().first()

    private fun FragmentActivity.lockTheme() = guideFragment().let {
        // Passing the fragment with its own factory returns the view model instance the fragment
        // already holds, so this theme is the one the guide set.
        ViewModelProviders.of(it, it.viewModelFactory).get(LockerViewModel::class.java).theme
    }

    @Test
    fun newInstallGuideSetsThePatternLocksAppsAndOpensHome() {
        installLaunchable("com.whatsapp") // on the preselected list
        installLaunchable("com.example.notes")
        // With access granted, the guide can end after the question page instead of stopping on
        // the permission page.
        setUsageAccess(true)
        val guide = startGuide().get()

        // Privacy consent first, until accepted.
        val consent = guide.supportFragmentManager.findFragmentByTag(PrivacyPolicyDialog::class.java.name) as PrivacyPolicyDialog
        consent.requireView().findViewById<TextView>(R.id.btn_accept).performClick()
        // The dialog's removal doesn't finish within the click, so it is polled rather than
        // asserted at once.
        waitUntil { guide.supportFragmentManager.findFragmentByTag(PrivacyPolicyDialog::class.java.name) == null }
        assertTrue(App.getInstance().isPrivacy)

        // Page 0: the same pattern twice.
        drawPattern(guide.window.decorView, "0125")
        assertEquals(app.getString(R.string.confirm_pswd_note), guide.tip())
        drawPattern(guide.window.decorView, "0125")
        // 0-based dot digits: what the lock screen's pattern views report too.
        assertEquals("0125", AppLockManager.getInstance(app).getPassword())
        // The 300 ms idle lets the pager finish moving to page 1.
        idle(300)
        assertEquals(1, guide.page())

        // Page 1: the preselected app plus one tapped, "Lock (2)".
        val list = guide.findViewById<RecyclerView>(R.id.recycler_view)
        val lock = guide.findViewById<TextView>(R.id.btn_lock)
        waitUntil { list.childCount > 0 && lock.isShown }
        // The button starts at (1) even though two apps are listed, because only the preselected
        // app is selected.
        assertEquals(app.getString(R.string.lock_format, "(1)"), lock.text.toString())
        // The installed apps, App Lock itself not among them.
        assertEquals(setOf("com.whatsapp", "com.example.notes"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_app_name).text.toString() }.toSet())
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_app_name).text == "com.example.notes" }.performClick()
        assertEquals(app.getString(R.string.lock_format, "(2)"), lock.text.toString())
        lock.performClick()
        assertEquals(setOf("com.whatsapp", "com.example.notes"), AppLockManager.getInstance(app).getLockedPackages())
        assertEquals(2, guide.page())

        // Page 2: the question, Save only once an answer is typed.
        val save = guide.findViewById<TextView>(R.id.btn_save)
        // Save stays disabled while the field is empty. The answer is stored trimmed, so " Rex "
        // becomes "Rex", under question index 0.
        assertFalse(save.isEnabled)
        guide.findViewById<EditText>(R.id.edit_view).setText(" Rex ")
        assertTrue(save.isEnabled)
        save.performClick()
        val settings = AppLockSettings.get(app)
        assertEquals(0, settings.securityIndex)
        assertEquals("Rex", settings.securityAnswer)

        // With usage access granted the guide ends: lock service, home with first_no.
        val home = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("first_no", false))
        // The lock service is started through the application, so its start is read from the
        // application's shadow, not the guide's.
        assertEquals(LockService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertTrue(guide.isFinishing)
        // The launcher now routes to home.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
    }

    @Test
    fun tooShortOrMismatchedPatternIsRejected() {
        val guide = startGuide().get()
        // Three dots are too short, and the tip shows the validity note. The 500 ms idle passes
        // before the next drawing.
        drawPattern(guide.window.decorView, "012")
        assertEquals(app.getString(R.string.pswd_valid_note), guide.tip())
        idle(500)
        drawPattern(guide.window.decorView, "0125")
        // 0124 differs from 0125 only in its last dot, which is enough for a mismatch.
        drawPattern(guide.window.decorView, "0124")
        assertEquals(app.getString(R.string.donot_match_note), guide.tip())

        // Neither attempt stores a password, and the pager stays on page 0.
        assertFalse(AppLockManager.getInstance(app).hasPassword())
        idle(500)
        assertEquals(0, guide.page())
    }

    @Test
    fun pinAfterSwitchAndResetThenFingerprintOffered() {
        // The fingerprint shadow is set to hardware present and fingers enrolled before the guide
        // is built.
        val fingerprints: ShadowFingerprintManager = Shadow.extract(app.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setHasEnrolledFingerprints(true)
        val guide = startGuide().get()

        // my_type switches the entry to a PIN. After 1111, tv_reset drops that entry and the tip
        // returns to the set-password note.
        guide.findViewById<View>(R.id.my_type).performClick()
        typePin(guide.window.decorView, "1111")
        guide.findViewById<TextView>(R.id.tv_reset).performClick()
        assertEquals(app.getString(R.string.set_pswd_note), guide.tip())
        // 2580 is typed twice, to set and to confirm; the guide's theme is then a PinTheme.
        typePin(guide.window.decorView, "2580")
        typePin(guide.window.decorView, "2580")
        assertEquals("2580", AppLockManager.getInstance(app).getPassword())
        assertTrue(guide.lockTheme() is PinTheme)

        // Enrolled but not yet used for the lock: the guide offers it.
        val offer = guide.guideFragment().childFragmentManager
            .findFragmentByTag(FingerprintDialogFragment::class.java.name) as FingerprintDialogFragment
        offer.requireView().findViewById<TextView>(R.id.btn_ok).performClick()
        assertTrue(AppLockSettings.get(app).isFingerprintEnabled())
        idle(300)
        assertEquals(1, guide.page())
    }

    @Test
    fun withoutUsageAccessTheGuideWaitsOnThePermissionPage() {
        // Access is refused before the guide starts, so after the question is skipped the guide
        // stops on page 3.
        setUsageAccess(false)
        val controller = startGuide()
        val guide = controller.get()
        drawPattern(guide.window.decorView, "0367")
        drawPattern(guide.window.decorView, "0367")
        idle(300)
        // The lock button is clicked only once it is shown.
        guide.findViewById<TextView>(R.id.btn_lock).let { lock -> waitUntil { lock.isShown }; lock.performClick() }
        // Skipping the question leaves securityIndex at -1, but the password is still marked set.
        guide.findViewById<TextView>(R.id.btn_skip).performClick()
        assertEquals(-1, AppLockSettings.get(app).securityIndex)
        assertEquals(3, guide.page())
        assertTrue(AppLockSettings.get(app).isPasswordSet)

        // The button opens usage-access settings with the tip over them.
        guide.findViewById<TextView>(R.id.btn_open_permission).performClick()
        // Each nextStartedActivity call consumes one intent. The first read is the tip activity
        // and the second is the usage-access settings, so the one click started both, in that
        // order.
        assertEquals(PermissionsOpenTipActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(guide).nextStartedActivity.action)

        // Back without the grant: the dialog asks again.
        controller.pause().stop().restart().start().resume()
        val usagePage = guide.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .filterIsInstance<UsagePermissionFragment>().first()
        assertNotNull(usagePage.childFragmentManager.findFragmentByTag(UsagePermissionGuideDialog::class.java.name))
        assertNull(shadowOf(guide).nextStartedActivity)

        // Granted in Settings: the guide goes on to home by itself, in a task of its own.
        setUsageAccess(true)
        val home = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("first_no", false))
        // The flags must equal NEW_TASK or CLEAR_TASK exactly; any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        assertTrue(guide.isFinishing)
    }
}
