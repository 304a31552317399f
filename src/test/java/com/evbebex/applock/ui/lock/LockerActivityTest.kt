/*
 * Tests the lock screen shown over a locked package. setUp installs and locks com.example.locked;
 * lockScreen stores a PIN or pattern and opens the screen over that package, after which each test
 * unlocks or fails through the keypad, the pattern view, the menu, the fingerprint sensor or
 * system broadcasts. assertUnlocked checks the three effects of a good unlock together: the
 * activity finishes, the manager records a recent unlock and AppState remembers the package.
 * Themes are set with useTheme before the screen opens, so the views found afterwards follow the
 * chosen theme.
 */
package com.evbebex.applock.ui.lock

import android.app.Dialog
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.andrognito.pinlockview.PinLockView
import com.evbebex.applock.AppState
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.find
import com.evbebex.applock.ui.forgotpsd.ForgotPsdActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.installApp
import com.evbebex.applock.ui.openLockScreen
import com.evbebex.applock.ui.password.locknumber.AppLockNumberButton
import com.evbebex.applock.ui.pauseFrames
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.theme.ThemesActivity
import com.evbebex.applock.ui.typePin
import com.evbebex.applock.ui.useTheme
import com.evbebex.applock.ui.waitUntil
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
    /**
     * Getters rather than stored values, so each use fetches the manager and settings for the
     * current application.
     */
    private val manager get() = AppLockManager.getInstance(app)
    private val settings get() = AppLockSettings.FACTORY.get(app)

    @Before
    fun setUp() {
        pauseFrames()
        installApp(locked, "Locked App")
        // Every test starts with the package locked; the don't-lock test checks that it gets
        // removed.
        manager.lockPackage(locked)
    }

    /** The lock screen as the lock service opens it over [locked], with [secret] set in the guide. */
    private fun lockScreen(secret: String): LockerActivity {
        setUpPassword(secret)
        // idle(48) gives the screen about three 16 ms frames to lay out before input.
        return openLockScreen(locked).also { idle(48) }
    }

    private fun LockerActivity.root(): View = window.decorView

    private fun assertUnlocked(activity: LockerActivity) {
        assertTrue(activity.isFinishing)
        assertTrue(manager.isRecentlyUnlocked(locked))
        assertEquals(locked, AppState.lastUnlockedPackage)
    }

    @Test
    fun rightPinUnlocksTheDefaultKeypad() {
        useTheme(ThemeRepository.getDefaultPinTheme())
        val activity = lockScreen("1234")
        // The label is looked up on the app's background executor: waited for, within bounds.
        val label = activity.findViewById<TextView>(R.id.tv_app)
        waitUntil { label.text.isNotEmpty() }
        assertEquals("Locked App", label.text.toString())
        // Three keys stand apart in each row, each wider than its text is tall ("DEL" on one line).
        val keys = activity.root().find<PinLockView>().single().find<TextView>()
        assertTrue(keys.all { it.width >= it.textSize })
        assertTrue(keys.chunked(3).all { (a, b, c) -> a.right <= b.left && b.right <= c.left })

        typePin(activity.root(), "1234")
        assertUnlocked(activity)
    }

    @Test
    fun wrongPinKeepsTheLockAndCountsAnIntruderAttempt() {
        useTheme(ThemeRepository.getDefaultPinTheme())
        // Alert on with a count of 1, so a single wrong PIN is enough to raise the camera overlay.
        settings.setIntruderAlert(true)
        settings.setCodeEntry(1)
        val activity = lockScreen("1234")

        typePin(activity.root(), "4321")
        assertFalse(activity.isFinishing)
        assertFalse(manager.isRecentlyUnlocked(locked))
        // The selfie overlay is raised once the wrong attempts reach the intruder setting's count.
        assertTrue(activity.root().find<SurfaceView>().isNotEmpty())
    }

    @Test
    fun themedKeypadUnlocksOnTheRightPinAndShufflesWithTheRandomKeyboard() {
        useTheme(PinTheme(1000, 0, "theme/number/0", null))
        // The random keyboard shuffles the themed keys; the right PIN must still unlock
        // afterwards.
        settings.setRandomKeyboard(true)
        val activity = lockScreen("1234")

        val keys = activity.root().find<AppLockNumberButton>()
        assertEquals(10, keys.size)
        // Sorting by top, then left, gives the order the keys read on screen.
        val order = keys.sortedWith(compareBy({ it.top }, { it.left })).map { it.value }
        assertNotEquals(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"), order)
        typePin(activity.root(), "1234")
        assertUnlocked(activity)
    }

    @Test
    fun defaultPatternShowsTheTipOnAWrongPatternAndUnlocksOnTheRightOne() {
        val activity = lockScreen("0125")

        // A wrong pattern shows the failure tip and leaves the screen open; the right one then
        // still unlocks.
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
        // A themed pattern view must accept the same stored pattern as the default one.
        useTheme(PatternTheme(0, 0, "theme/pattern/0", null, 4, listOf("#ffffffff")))
        val activity = lockScreen("0125")

        drawPattern(activity.root(), "0125")
        assertUnlocked(activity)
    }

    private fun LockerActivity.openMenu(): ListView {
        findViewById<View>(R.id.btn_menu).performClick()
        idle(16)
        // The menu is a popup window; its ListView comes from the latest popup recorded on the
        // application's shadow.
        return shadowOf(app).latestPopupWindow.contentView.find<ListView>().first()
    }

    /**
     * Titles are the adapter items' toString values.
     */
    private fun ListView.titles() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    @Test
    fun dontLockRemovesTheAppOnTheNextUnlock() {
        useTheme(ThemeRepository.getDefaultPinTheme())
        val activity = lockScreen("1234")

        val menu = activity.openMenu()
        // Without a security question there is nothing to recover the password with.
        assertEquals(listOf(app.getString(R.string.lock_menu_dont_lock)), menu.titles())
        menu.performItemClick(null, 0, 0)
        // Choosing don't lock does not unlock yet; the package is removed from the lock list only
        // on the next right PIN, with a toast.
        assertTrue(manager.isPackageLocked(locked))

        typePin(activity.root(), "1234")
        assertFalse(manager.isPackageLocked(locked))
        assertEquals(app.getString(R.string.app_no_longer_locked), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordOpensRecoveryWhenASecurityQuestionIsSet() {
        // With a security question and answer stored, the menu offers forgot password; its index
        // is looked up rather than assumed.
        settings.setSecurityIndex(0)
        settings.setSecurityAnswer("blue")
        val activity = lockScreen("0125")

        val menu = activity.openMenu()
        val forgot = menu.titles().indexOf(app.getString(R.string.lock_menu_forgot_password))
        menu.performItemClick(null, forgot, 0)
        assertEquals(ForgotPsdActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun themesShortcutOpensTheThemeStoreBehindTheAppsOwnGate() {
        val activity = lockScreen("1234")
        activity.findViewById<View>(R.id.img_themes).performClick()
        idle(16)
        assertEquals(ThemesActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Opening the themes screen clears the foreground flag, so the app's own gate guards it.
        assertFalse(AppState.isForeground)
    }

    @Test
    fun homeAndRecentsCloseTheLockScreen() {
        // Each close reason gets a fresh lock screen, and both must finish it and clear the
        // visible flag.
        for (reason in listOf("homekey", "recentapps")) {
            val activity = lockScreen("1234")
            app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason))
            idle(16)
            assertTrue(activity.isFinishing)
            assertFalse(AppState.isVisible)
        }
    }

    @Test
    fun magicCoverRevealsTheLockOnALongPressOnOk() {
        // With the cover on, a message naming the app shows and the lock container is not in the
        // layout.
        settings.setCover(true)
        val activity = lockScreen("1234")
        assertTrue(activity.findViewById<TextView>(R.id.tv_message).text.contains("Locked App"))
        assertEquals(null, activity.findViewById<View>(R.id.lock_container))

        // A plain click on OK keeps the cover; only a long press brings the lock container in.
        activity.findViewById<View>(R.id.btn_ok).performClick()
        idle(16)
        assertEquals(null, activity.findViewById<View>(R.id.lock_container))
        activity.findViewById<View>(R.id.btn_ok).performLongClick()
        idle(16)
        assertTrue(activity.findViewById<View>(R.id.lock_container) != null)
    }

    /** A sensor with an enrolled finger, and fingerprint unlock switched on in the settings. */
    private fun fingerprintSensor() = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply {
        // Detected hardware, one enrolled finger and the setting switched on together make the
        // lock screen show the fingerprint icon.
        setIsHardwareDetected(true)
        setDefaultFingerprints(1)
        settings.setFingerprint(true)
    }

    @Test
    fun fingerprintMatchUnlocksAndAMismatchFlashesRed() {
        val sensor = fingerprintSensor()
        val activity = lockScreen("1234")
        val icon = activity.findViewById<ImageView>(R.id.img_fingerprint)
        assertEquals(View.VISIBLE, icon.visibility)

        // A failed match swaps the icon to the red drawable, identified by the resource it was
        // created from.
        sensor.authenticationFails()
        idle(16)
        assertEquals(R.drawable.ic_fingerprint_red, shadowOf(icon.drawable).createdFromResId)
        sensor.authenticationSucceeds()
        idle(16)
        assertUnlocked(activity)
    }

    @Test
    fun fingerprintSensorLockedByMismatchesIsReported() {
        val sensor = fingerprintSensor()
        val activity = lockScreen("1234")

        // Three failures in a row bring up a dialog with the sensor-locked message while the lock
        // screen stays open.
        repeat(3) { sensor.authenticationFails(); idle(16) }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.fingerprint_device_locked),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(activity.isFinishing)
    }
}
