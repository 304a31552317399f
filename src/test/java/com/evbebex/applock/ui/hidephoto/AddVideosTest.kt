/*
 * Tests adding videos from the gallery's video albums into the vault through
 * AddPrivateVideoActivity, opened from the vault's second tab. openAlbum grants storage, opens the
 * first album and waits for the picker list to settle. hideResult reads PrivateVideoViewModel's
 * import result, which stays null until a hide ends and is false after a failed or cancelled one.
 * Between hold.awaitHeld and hold.release, the tests inspect or close the progress dialog while
 * the hide is under way.
 */
package com.evbebex.applock.ui.hidephoto

import android.Manifest
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.shared.domain.factory.VideoMetadataStore
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.hidephoto.select.video.AddPrivateVideoActivity
import com.evbebex.applock.ui.hidephoto.select.video.PrivateVideoViewModel
import com.evbebex.applock.ui.hidephoto.select.video.VideoSelectDialog
import com.evbebex.applock.ui.hidephoto.select.video.VideoSelectFragment2
import com.evbebex.applock.ui.tap
import com.evbebex.applock.ui.waitUntil
import com.google.android.material.tabs.TabLayout
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adding videos: the gallery's video albums, picking, hiding with percent progress, cancel. */
@RunWith(RobolectricTestRunner::class)
class AddVideosTest {

    @Before
    fun setUp() = vaultSetUp()

    /** Grants storage, opens the video adding screen from the vault's video tab and the first album. */
    private fun openAlbum(): Pair<AddPrivateVideoActivity, View> {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val vault = openVault()
        // Tab index 1 is the tab whose floating button opens the video adding screen.
        vault.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        vault.findViewById<View>(R.id.btn_fab).tap()
        val screen = vault.follow<AddPrivateVideoActivity>()
        screen.findViewById<RecyclerView>(R.id.recycler_view).item(0).tap()
        val picker = screen.fragment<VideoSelectFragment2>()!!.requireView()
        // The picker's list settles once the adapter's background diff is in.
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view)
        // Both conditions are needed, because a nonzero count can still have adapter updates
        // pending. Rows tapped before those updates land would be stale.
        waitUntil("picker") { list.adapter!!.itemCount > 0 && !list.hasPendingAdapterUpdates() }
        return screen to picker
    }

    /**
     * The view model comes from the activity's own store, so this is the instance the screen uses.
     * A null importResult also gives null.
     */
    private fun AddPrivateVideoActivity.hideResult() =
        ViewModelProviders.of(this)[PrivateVideoViewModel::class.java].importResult?.value

    @Test
    fun pickedVideosMoveIntoTheVaultWithPercentProgress() {
        val a = addMedia(true, "Movies", "a.mp4")
        val b = addMedia(true, "Movies", "b.mp4")
        val (screen, picker) = openAlbum()

        picker.tap(R.id.btn_select_all)
        assertEquals("Unselect all", picker.text(R.id.btn_select_all))
        assertEquals("Hide(2)", picker.text(R.id.btn_hide))
        // The hold is set up before the hide is tapped, so the hide meets it.
        val hold = Hold.results()
        picker.tap(R.id.btn_hide)
        confirm()
        hold.awaitHeld()
        // The progress text must reach exactly 100% while the hold is in place, before the dialog
        // can close.
        waitUntil("100%") { screen.fragment<VideoSelectDialog>()?.view?.text(R.id.tv_progress) == "100%" }
        hold.release()
        // After release, the progress fragment's removal marks the end of the hide.
        waitUntil("progress closed") { screen.fragment<VideoSelectDialog>() == null }

        assertEquals("Done", toast())
        assertFalse(a.exists() || b.exists())
        assertEquals(2, privateFiles(true).size)
        assertEquals(2, vaultRows(true))
        // No gallery video rows remain, since both moved into the vault.
        assertEquals(emptyList<String>(), mediaRows(true))
    }

    @Test
    fun cancellingAHideKeepsTheOriginal() {
        val a = addMedia(true, "Movies", "a.mp4")
        val (screen, picker) = openAlbum()
        picker.findViewById<RecyclerView>(R.id.recycler_view).item(0).tap()
        // This hold sits inside VideoMetadataStore, so the close tap below lands while the hide is
        // under way.
        val hold = Hold.inside(VideoMetadataStore::class.java)
        picker.tap(R.id.btn_hide)
        confirm()
        hold.awaitHeld()
        waitUntil("progress") { screen.fragment<VideoSelectDialog>()?.view != null }
        // Closing the progress dialog mid-hide must give a false result and leave the original on
        // disk, still listed in the gallery, with the vault empty.
        screen.fragment<VideoSelectDialog>()!!.requireView().tap(R.id.btn_close)
        hold.release()
        waitUntil("hide ended") { screen.hideResult() != null }

        assertEquals(false, screen.hideResult())
        assertTrue(a.exists())
        assertVaultEmpty(true)
        assertEquals(listOf(a.path), mediaRows(true))
    }

    @Test
    fun aHideThatFailsDoesNotBlockTheNextOne() {
        // A row without a path (listed first, as the newest) makes the hide of both fail.
        addMedia(true, "Movies", "gone.mp4", onDisk = false, modified = 1_700_000_000L)
        val a = addMedia(true, "Movies", "a.mp4")
        val (screen, picker) = openAlbum()
        picker.tap(R.id.btn_select_all)
        picker.tap(R.id.btn_hide)
        confirm()
        waitUntil("hide ended") { screen.hideResult() != null }
        // The failed hide gives false and leaves a on disk.
        assertEquals(false, screen.hideResult())
        assertTrue(a.exists())

        // After the failure the picker still works. One pick gives Hide(1), and this time the hide
        // succeeds with one vault row.
        picker.findViewById<RecyclerView>(R.id.recycler_view).item(0).tap()
        assertEquals("Hide(1)", picker.text(R.id.btn_hide))
        picker.tap(R.id.btn_hide)
        confirm()
        waitUntil("second hide") { toast() != null }

        assertEquals("Done", toast())
        assertFalse(a.exists())
        assertEquals(1, vaultRows(true))
    }
}
