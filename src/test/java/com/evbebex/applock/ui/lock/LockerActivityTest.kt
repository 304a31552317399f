package com.evbebex.applock.ui.lock

import android.app.Dialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.evbebex.applock.AppState
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.ui.forgotpsd.ForgotPsdActivity
import com.evbebex.applock.ui.theme.ThemesActivity
import com.evbebex.applock.ui.password.drawPattern
import com.evbebex.applock.ui.password.idleMain
import com.evbebex.applock.ui.password.pauseFrames
import com.evbebex.applock.ui.password.typePin
import com.evbebex.applock.ui.password.useTheme
import com.evbebex.applock.ui.password.locknumber.AppLockNumberButton
import com.evbebex.applock.ui.password.all
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LockerActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locked = "com.example.locked"
    private val manager get() = AppLockManager.getInstance(app)
    private val settings get() = AppLockSettings.FACTORY.get(app)

    @Before
    fun setUp() {
        pauseFrames()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = locked
            applicationInfo = ApplicationInfo().apply { packageName = locked; nonLocalizedLabel = "Locked App" }
        })
        manager.lockPackage(locked)
        settings.markInitComplete()
    }

    /** The lock screen as the lock service opens it over [locked], with [secret] set in the guide. */
    private fun openLockScreen(secret: String): LockerActivity {
        manager.setPassword(secret)
        LockerActivity.start(app, locked)
        val activity = Robolectric.buildActivity(LockerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        repeat(3) { idleMain() }
        return activity
    }

    private fun LockerActivity.root(): View = window.decorView

    private fun assertUnlocked(activity: LockerActivity) {
        assertTrue(activity.isFinishing)
        assertTrue(manager.isRecentlyUnlocked(locked))
        assertEquals(locked, AppState.message)
    }

    @Test
    fun rightPinUnlocksTheDefaultKeypad() {
        useTheme(ThemeRepository.getDefaultPinTheme())
        val activity = openLockScreen("1234")
        // The label is looked up on the app's background executor: waited for, within bounds.
        val label = activity.findViewById<TextView>(R.id.tv_app)
        for (i in 0 until 200) if (label.text.isEmpty()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Locked App", label.text.toString())

        typePin(activity.root(), "1234")
        assertUnlocked(activity)
    }

    @Test
    fun wrongPinKeepsTheLockAndCountsAnIntruderAttempt() {
        useTheme(ThemeRepository.getDefaultPinTheme())
        settings.setIntroSwitch(true)
        settings.setCodeEntry(1)
        val activity = openLockScreen("1234")

        typePin(activity.root(), "4321")
        assertFalse(activity.isFinishing)
        assertFalse(manager.isRecentlyUnlocked(locked))
        // The selfie overlay is raised once the wrong attempts reach the intruder setting's count.
        assertTrue(activity.root().all(SurfaceView::class.java).isNotEmpty())
    }

    @Test
    fun themedKeypadUnlocksOnTheRightPinAndShufflesWithTheRandomKeyboard() {
        useTheme(PinTheme(1000, 0, "theme/number/0", null))
        settings.setRandomKeyboard(true)
        val activity = openLockScreen("1234")

        val keys = activity.root().all(AppLockNumberButton::class.java)
        assertEquals(10, keys.size)
        val order = keys.sortedWith(compareBy({ it.top }, { it.left })).map { it.value }
        assertNotEquals(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"), order)
        typePin(activity.root(), "1234")
        assertUnlocked(activity)
    }

    @Test
    fun defaultPatternShowsTheTipOnAWrongPatternAndUnlocksOnTheRightOne() {
        val activity = openLockScreen("0125")

        drawPattern(activity.root(), "0367")
        val tip = activity.findViewById<TextView>(R.id.tv_tip)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals(app.getString(R.string.draw_password_unsuccess), tip.text.toString())
        assertFalse(activity.isFinishing)

        drawPattern(activity.root(), "0125")
        assertUnlocked(activity)
    }

    @Test
    fun themedPatternUnlocksOnThePatternTheGuideStored() {
        useTheme(PatternTheme(0, 0, "theme/pattern/0", null, 4, listOf("#ffffffff")))
        val activity = openLockScreen("0125")

        drawPattern(activity.root(), "0125")
        assertUnlocked(activity)
    }

    private fun LockerActivity.openMenu(): ListView {
        findViewById<View>(R.id.btn_menu).performClick()
        idleMain()
        return shadowOf(app).latestPopupWindow.contentView.all(ListView::class.java).first()
    }

    private fun ListView.titles() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    @Test
    fun dontLockRemovesTheAppOnTheNextUnlock() {
        useTheme(ThemeRepository.getDefaultPinTheme())
        val activity = openLockScreen("1234")

        val menu = activity.openMenu()
        // Without a security question there is nothing to recover the password with.
        assertEquals(listOf(app.getString(R.string.lock_menu_dont_lock)), menu.titles())
        menu.performItemClick(null, 0, 0)
        assertTrue(manager.isPackageLocked(locked))

        typePin(activity.root(), "1234")
        assertFalse(manager.isPackageLocked(locked))
        assertEquals(app.getString(R.string.app_no_longer_locked), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordOpensRecoveryWhenASecurityQuestionIsSet() {
        settings.setSecurityIndex(0)
        settings.setSecurityAnswer("blue")
        val activity = openLockScreen("0125")

        val menu = activity.openMenu()
        val forgot = menu.titles().indexOf(app.getString(R.string.lock_menu_forgot_password))
        menu.performItemClick(null, forgot, 0)
        assertEquals(ForgotPsdActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun themesShortcutOpensTheThemeStoreBehindTheAppsOwnGate() {
        val activity = openLockScreen("1234")
        activity.findViewById<View>(R.id.img_themes).performClick()
        idleMain()
        assertEquals(ThemesActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(AppState.isForeground)
    }

    @Test
    fun homeAndRecentsCloseTheLockScreen() {
        for (reason in listOf("homekey", "recentapps")) {
            val activity = openLockScreen("1234")
            app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason))
            idleMain()
            assertTrue(activity.isFinishing)
            assertFalse(AppState.isVisible)
        }
    }

    @Test
    fun magicCoverRevealsTheLockOnALongPressOnOk() {
        settings.setCover(true)
        val activity = openLockScreen("1234")
        assertTrue(activity.findViewById<TextView>(R.id.tv_message).text.contains("Locked App"))
        assertEquals(null, activity.findViewById<View>(R.id.lock_container))

        activity.findViewById<View>(R.id.btn_ok).performClick()
        idleMain()
        assertEquals(null, activity.findViewById<View>(R.id.lock_container))
        activity.findViewById<View>(R.id.btn_ok).performLongClick()
        idleMain()
        assertTrue(activity.findViewById<View>(R.id.lock_container) != null)
    }

    /** A sensor with an enrolled finger, and fingerprint unlock switched on in the settings. */
    private fun fingerprintSensor() = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply {
        setIsHardwareDetected(true)
        setDefaultFingerprints(1)
        settings.setFingerprint(true)
    }

    @Test
    fun fingerprintMatchUnlocksAndAMismatchFlashesRed() {
        val sensor = fingerprintSensor()
        val activity = openLockScreen("1234")
        val icon = activity.findViewById<ImageView>(R.id.img_fingerprint)
        assertEquals(View.VISIBLE, icon.visibility)

        sensor.authenticationFails()
        idleMain()
        assertEquals(R.drawable.ic_fingerprint_red, shadowOf(icon.drawable).createdFromResId)
        sensor.authenticationSucceeds()
        idleMain()
        assertUnlocked(activity)
    }

    @Test
    fun fingerprintSensorLockedByMismatchesIsReported() {
        val sensor = fingerprintSensor()
        val activity = openLockScreen("1234")

        repeat(3) { sensor.authenticationFails(); idleMain() }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.fingerprint_device_locked),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(activity.isFinishing)
    }
}
