/*
 * Tests the theme store end to end. Setup installs and locks one app, stores PIN 1234 and makes
 * the default PIN theme current. Each test then opens that app's lock screen, taps its themes
 * shortcut, follows into ThemesActivity and types the PIN past its gate. Helpers switch the pager
 * to the pattern or number page, read that page's ThemeAdapter items and open a preview by id. The
 * tests press the preview's button and check files, stored theme state, toasts and what the lock
 * screen then shows. Frames are paused, so every step is followed by an idle call long enough for
 * the next one.
 */
package com.evbebex.applock.ui.theme

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evbebex.applock.AppState
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.config.remote.ThemeRemoteConfig
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.ThemeIds
import com.evbebex.applock.ui.FeedbackUi
import com.evbebex.applock.ui.find
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.installApp
import com.evbebex.applock.ui.lock.LockerActivity
import com.evbebex.applock.ui.openLockScreen
import com.evbebex.applock.ui.password.PinFragment
import com.evbebex.applock.ui.password.locknumber.AppLockNumberButton
import com.evbebex.applock.ui.pauseFrames
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.setpswd.SetPasswordActivity
import com.evbebex.applock.ui.typePin
import com.evbebex.applock.ui.useTheme
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The theme store as a user with a PIN (and the default PIN theme, as the guide leaves it) reaches
 * it: through the lock screen's themes shortcut, past the password gate. Downloadable themes come
 * from the Firebase Storage stand-in's folder (src/test/firebase-storage).
 */
@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {
    @get:Rule
    val emptyStorage = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Locking this package gives the lock screen a reason to open, and that lock screen is the way
     * into the store.
     */
    private val locked = "com.example.locked"
    /**
     * Set by openStore; every helper that reads store needs openStore to have run first.
     */
    private lateinit var store: ThemesActivity

    @Before
    fun setUp() {
        pauseFrames()
        installApp(locked, "Locked")
        setUpPassword("1234")
        AppLockManager.getInstance(app).lockPackage(locked)
        useTheme(ThemeRepository.getDefaultPinTheme())
    }

    /** Reads and writes the same stored theme state as the app's own repository. */
    private fun repository() = ThemeRepository(app, ThemeRemoteConfig(FirebaseRemoteConfig.getInstance()))

    private fun openLockScreen(): LockerActivity {
        // Any earlier lock screen is gone and the app's screens have left the front for the locked
        // app (either would keep a new one from opening).
        AppState.isVisible = false
        AppState.screensInFront = 0
        // The 100 ms idle lets the lock screen finish laying out before callers touch its views.
        return openLockScreen(locked).also { idle(100) }
    }

    /** Lock screen -> themes shortcut -> the store, which asks for the PIN first. */
    private fun openStore(typePin: Boolean = true): ThemesActivity {
        val locker = openLockScreen()
        locker.findViewById<View>(R.id.img_themes).performClick()
        idle(200)
        store = locker.follow()
        idle(100)
        // With typePin false the gate stays up, so a test can check it before unlocking.
        if (typePin) enterPin()
        return store
    }

    private fun enterPin() {
        // The PIN pad lives in container_password, so typing targets that view only.
        typePin(store.findViewById(R.id.container_password), "1234")
        idle(100)
    }

    private fun page(type: Int): RecyclerView {
        // Exactly one ThemeFragment is expected; single throws otherwise.
        val themeFragment = store.supportFragmentManager.fragments.filterIsInstance<ThemeFragment>().single()
        // Page 0 holds pattern themes and page 1 holds number themes; the idle lets the chosen
        // page lay out.
        themeFragment.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = if (type == PATTERN) 0 else 1
        idle(100)
        // Each page fragment carries its type under K_INT, so the wanted page is matched by type
        // rather than by its position among the fragments.
        return themeFragment.childFragmentManager.fragments.filterIsInstance<ThemePageFragment>()
            .first { it.arguments!!.getInt("K_INT") == type }.requireView().findViewById(R.id.recycler_view)
    }

    private fun themesOn(type: Int) = (page(type).adapter as ThemeAdapter).getItems()!!

    private fun preview(type: Int, id: Int): ThemePreviewFragment {
        val list = page(type)
        // Scrolling first gives the row at that position a view holder to click.
        val position = (list.adapter as ThemeAdapter).getItems()!!.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        idle(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(100)
        return store.supportFragmentManager.fragments.filterIsInstance<ThemePreviewFragment>().single()
    }

    private val ThemePreviewFragment.button get() = requireView().findViewById<TextView>(R.id.btn_morph)

    /**
     * True while a preview fragment is attached; the tests use it to see that applying or going
     * back closed the preview.
     */
    private fun previewShown() = store.supportFragmentManager.fragments.any { it is ThemePreviewFragment }

    @Test
    fun lockScreenShortcutOpensTheStoreBehindTheGateWithBuiltInAndRemoteThemes() {
        openStore(typePin = false)
        assertFalse(store.isPasswordFragmentHidden())

        enterPin()

        assertTrue(store.isPasswordFragmentHidden())
        // Both pages list built-in themes before remote ones; the download tests show that 2000
        // and 2001 on the number page are remote.
        assertEquals(listOf(-1, 0, 1, 2, 3, 100, 101), themesOn(PATTERN).map { it.id })
        assertEquals(listOf(999, 1000, 1001, 1002, 1003, 2000, 2001), themesOn(NUMBER).map { it.id })
    }

    @Test
    fun previewOfTheThemeInUseCantApplyItAgainAndARemoteOneOffersDownload() {
        openStore()

        // The default theme, in use since before this start (stored, so loaded again).
        val defaultTheme = preview(NUMBER, 999)
        assertEquals("Apply", defaultTheme.button.text)
        // performClick returns false when no click listener ran, so the theme in use has no apply
        // action attached.
        assertFalse("the theme in use can't be applied again", defaultTheme.button.performClick())
        defaultTheme.requireView().findViewById<View>(R.id.btn_back).performClick()
        idle(100)
        assertFalse(previewShown())
        // A remote theme that has not been downloaded offers Download instead of Apply.
        assertEquals("Download", preview(NUMBER, 2000).button.text)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as in the start: the lock screen decodes the theme's files
    fun downloadingARemoteThemeUnzipsItMarksItDownloadedAndAppliesIt() {
        openStore()
        val remote = themesOn(NUMBER).first { it.id == 2000 }

        preview(NUMBER, 2000).button.performClick()
        // Three seconds lets the download, unzip and apply run to completion.
        idle(3000)

        // The zip's contents land under filesDir/themes/number/2000; one key image is enough to
        // show the unzip ran.
        assertTrue(File(app.filesDir, "themes/number/2000/num0_normal.png").isFile)
        assertTrue(repository().isThemeDownloaded(remote))
        assertEquals(2000, repository().getCurrentTheme().id)
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast())
        assertFalse(previewShown())
        // The first apply of a non-VIP user also asks for a rating, over the store.
        assertTrue(store.supportFragmentManager.fragments.any { it is FeedbackUi })

        // The lock screen draws the theme's keys.
        val key = openLockScreen().window.decorView.find<AppLockNumberButton>().first { it.width > 0 }
        val drawn = Bitmap.createBitmap(key.width, key.height, Bitmap.Config.ARGB_8888).also { key.draw(Canvas(it)) }
        // A non-zero centre pixel shows the key painted something rather than staying transparent.
        assertTrue(drawn.getPixel(key.width / 2, key.height / 2) != 0)
    }

    @Test
    fun missingSourceZipReportsTheFailureAndOffersTheDownloadAgain() {
        // setProperty returns the previous value, which the finally block puts back for later
        // tests.
        val storage = System.setProperty(FirebaseStorage.DIR_PROPERTY, emptyStorage.root.path)
        try {
            openStore()
            val remote = themesOn(NUMBER).first { it.id == 2001 }
            val preview = preview(NUMBER, 2001)

            preview.button.performClick()
            idle(1000)

            assertEquals("Download failed", ShadowToast.getTextOfLatestToast())
            // The button goes back to Download so the user can retry, and the current theme stays
            // the default 999.
            assertEquals("Download", preview.button.text)
            assertFalse(repository().isThemeDownloaded(remote))
            assertEquals(999, repository().getCurrentTheme().id)
        } finally {
            System.setProperty(FirebaseStorage.DIR_PROPERTY, storage)
        }
    }

    @Test
    fun applyingAThemeOfTheCurrentTypeChangesWhatTheLockScreenShows() {
        openStore()

        // A built-in theme other than the default one plays a short download first.
        preview(NUMBER, 1001).button.performClick()
        // The 3.5 second idle covers the short download and the apply that follows it.
        idle(3500)

        assertFalse(previewShown())
        // Reopening the preview of 1001 now finds it in use.
        assertFalse("the theme in use can't be applied again", preview(NUMBER, 1001).button.performClick())
        // Finds the lock screen fragment whose children include a PinFragment. The keypad's theme
        // argument is the theme the lock screen shows.
        val lockScreen = openLockScreen().supportFragmentManager.fragments.first { it.childFragmentManager.fragments.any { c -> c is PinFragment } }
        val keypad = lockScreen.childFragmentManager.fragments.filterIsInstance<PinFragment>().single()
        assertEquals(1001, keypad.requireArguments().getParcelable<LockerTheme>(PinFragment.ARG_THEME)!!.id)
    }

    @Test
    fun applyingAThemeOfTheOtherTypeGoesThroughSetPassword() {
        openStore()

        // Theme 1 is a pattern theme while the lock is a PIN, so it cannot be applied in place.
        preview(PATTERN, 1).button.performClick()
        idle(3500)

        val next = shadowOf(store).nextStartedActivity
        assertEquals(SetPasswordActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getParcelableExtra<LockerTheme>("theme")!!.id)
        // Nothing changes until SetPasswordActivity completes, so the default theme stays current.
        assertEquals(999, repository().getCurrentTheme().id)
    }

    private companion object {
        /**
         * Page types from ThemeIds, used both to choose the pager page and to match each page's
         * K_INT argument.
         */
        val PATTERN = ThemeIds.pattern()
        val NUMBER = ThemeIds.numberType()
    }
}
