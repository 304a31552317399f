/*
 * Checks the vault hub: how it is reached from the home screen, whether it asks for the PIN, its
 * two tabs with their empty texts and add buttons, and the uninstall tip on the photo tab.
 * openVault sets AppState.isForeground before building the vault. The test that builds
 * VaultPhotoActivity directly skips that, and it is the one that sees a fragment tagged
 * "password".
 */
package com.evbebex.applock.ui.hidephoto

import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.hidephoto.image.HidePhotoFragment
import com.evbebex.applock.ui.hidephoto.image.HidePhotoViewModel
import com.evbebex.applock.ui.hidephoto.select.image.AddPrivatePhotoActivity
import com.evbebex.applock.ui.hidephoto.select.video.AddPrivateVideoActivity
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.tap
import com.evbebex.applock.ui.texts
import com.evbebex.applock.ui.typePin
import com.evbebex.applock.ui.waitUntil
import com.google.android.material.tabs.TabLayout
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The vault hub: opened from the home screen's tile, a tab and an add button per kind, the tip. */
@RunWith(RobolectricTestRunner::class)
class VaultHubTest {

    @Before
    fun setUp() = vaultSetUp()

    @Test
    fun homeTileOpensTheVaultWithATabAndAnAddButtonPerKind() {
        // The home screen opens behind its PIN gate; typing PIN passes it before the vault tile is
        // tapped.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        typePin(home.window.decorView, PIN)
        home.findViewById<View>(R.id.ly_vault).tap()
        val vault = home.follow<VaultPhotoActivity>()

        // Already unlocked on the home screen: no second ask.
        assertNull(vault.supportFragmentManager.findFragmentByTag("password"))
        val tabs = vault.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Photos", "Videos"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        // The empty texts appear only after the vault's contents have loaded, hence the wait.
        waitUntil("empty vault") { vault.texts().let { it.contains("No hidden photos yet.|") && it.contains("No hidden videos yet.|") } }

        // The same floating button starts the photo picker or the video picker, depending on the
        // selected tab.
        vault.findViewById<View>(R.id.btn_fab).tap()
        vault.follow<AddPrivatePhotoActivity>()
        tabs.getTabAt(1)!!.select()
        vault.findViewById<View>(R.id.btn_fab).tap()
        vault.follow<AddPrivateVideoActivity>()
    }

    @Test
    fun vaultOpenedWhileTheAppWasAwayAsksForThePinFirst() {
        val vault = Robolectric.buildActivity(VaultPhotoActivity::class.java).setup().get()
        // Built without AppState.isForeground set, the vault adds its password fragment before
        // showing anything.
        assertNotNull(vault.supportFragmentManager.findFragmentByTag("password"))

        typePin(vault.window.decorView, PIN)
        // The right PIN removes the fragment and the hub's tabs become readable.
        assertNull(vault.supportFragmentManager.findFragmentByTag("password"))
        assertTrue(vault.texts().contains("Photos|"))
    }

    @Test
    fun uninstallTipShowsOnceSomethingIsHiddenAndStaysClosed() {
        addMedia(false, "Camera", "a.jpg")
        hideAllThroughTheApp(false)

        val photos = openVault().fragment<HidePhotoFragment>()!!.requireView()
        // An album tile shows the bucket name and its count of hidden items: one hidden Camera
        // photo gives "Camera (1)".
        assertEquals("Camera (1)", grid(photos).item(0).text(R.id.tv_album_name))
        // Once something is hidden, the how-to example text is gone.
        assertEquals(View.GONE, photos.findViewById<View>(R.id.tv_photo_hide_example_one).visibility)
        waitUntil("tip") { photos.findViewById<View>(R.id.ly_uninstall_tip).visibility == View.VISIBLE }

        photos.tap(R.id.img_uninstall_tip_close)
        assertEquals(View.GONE, photos.findViewById<View>(R.id.ly_uninstall_tip).visibility)
        // A second vault has a new fragment and so a new view model; reading uninstallTip there
        // shows the close was stored, not just hidden on one screen.
        val tip = ViewModelProviders.of(openVault().fragment<HidePhotoFragment>()!!)[HidePhotoViewModel::class.java].uninstallTip
        waitUntil("tip decided") { tip.value != null }
        // Once decided, the value is false, not null.
        assertEquals(false, tip.value)
    }
}
