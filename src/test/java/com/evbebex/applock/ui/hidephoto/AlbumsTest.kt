package com.evbebex.applock.ui.hidephoto

import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.ui.hidephoto.image.AlbumPhotosActivity
import com.evbebex.applock.ui.hidephoto.image.HidePhotoFragment
import com.evbebex.applock.ui.hidephoto.image.HiddenPhotoFragment
import com.evbebex.applock.ui.hidephoto.video.AlbumVideosActivity
import com.evbebex.applock.ui.hidephoto.video.HiddenVideoFragment
import com.evbebex.applock.ui.hidephoto.video.HideVideoFragment
import com.evbebex.applock.ui.hidephoto.video.VideoProgressDialog
import com.google.android.material.tabs.TabLayout
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import androidx.arch.core.executor.ArchTaskExecutor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The albums of hidden photos and videos: edit mode, select all, unhide and delete. */
@RunWith(RobolectricTestRunner::class)
class AlbumsTest {

    @Before
    fun setUp() = vaultSetUp()

    @After
    fun tearDown() = ArchTaskExecutor.getInstance().setDelegate(null)

    private fun grid(view: View) = view.findViewById<RecyclerView>(R.id.recycler_view)

    /** In edit mode with nothing selected, delete and unhide ask nothing. */
    private fun assertNothingSelectedAsksNothing(album: View) {
        album.tap(R.id.btn_delete)
        album.tap(R.id.btn_open_lock)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun photoAlbumUnhidesAndDeletesTheSelectedPhotos() {
        val originals = listOf(addMedia(false, "Camera", "a.jpg"), addMedia(false, "Camera", "b.jpg"))
        hideAllThroughTheApp(false)
        val vault = openVault()
        grid(vault.fragment<HidePhotoFragment>()!!.requireView()).item(0).tap()
        val screen = next<AlbumPhotosActivity>(vault)
        val album = screen.fragment<HiddenPhotoFragment>()!!.requireView()
        grid(album).item(1)

        album.tap(R.id.btn_edit)
        assertEquals(View.VISIBLE, album.findViewById<View>(R.id.ly_toolbar).visibility)
        assertNothingSelectedAsksNothing(album)
        grid(album).item(0).tap()
        album.tap(R.id.btn_open_lock)
        confirm()
        waitUntil("unhide") { grid(album).adapter!!.itemCount == 1 }

        // The photo is back where it was, with its gallery row as it was; the vault's copy is gone.
        val back = originals.single(File::exists)
        assertEquals(back.name, mediaValue(false, back, MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(TAKEN.toString(), mediaValue(false, back, MediaStore.MediaColumns.DATE_TAKEN))
        assertEquals(1, privateFiles(false).size)
        assertEquals(1, vaultRows(false))

        album.tap(R.id.btn_edit)
        album.tap(R.id.btn_select_all)
        album.tap(R.id.btn_delete)
        confirm()
        waitUntil("album closes when empty") { screen.isFinishing }
        assertEquals(emptyList<File>(), privateFiles(false))
        assertEquals(0, vaultRows(false))
        assertEquals(listOf(back.path), mediaRows(false))
    }

    @Test
    fun videoAlbumUnhidesWithProgressAndDeletes() {
        val originals = listOf(addMedia(true, "Movies", "a.mp4"), addMedia(true, "Movies", "b.mp4"))
        hideAllThroughTheApp(true)
        val vault = openVault()
        vault.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        grid(vault.fragment<HideVideoFragment>()!!.requireView()).item(0).tap()
        val screen = next<AlbumVideosActivity>(vault)
        val album = screen.fragment<HiddenVideoFragment>()!!.requireView()
        grid(album).item(1)

        album.tap(R.id.btn_edit)
        assertNothingSelectedAsksNothing(album)
        grid(album).item(0).tap()
        val hold = Hold.results()
        album.tap(R.id.btn_open_lock)
        confirm()
        hold.awaitHeld()
        waitUntil("100%") { screen.fragment<VideoProgressDialog>()?.view?.text(R.id.tv_progress) == "100%" }
        hold.release()
        waitUntil("unhide") { grid(album).adapter!!.itemCount == 1 && screen.fragment<VideoProgressDialog>() == null }

        val back = originals.single(File::exists)
        assertEquals(listOf(back.path), mediaRows(true))
        assertEquals(1, privateFiles(true).size)
        assertEquals(1, vaultRows(true))

        album.tap(R.id.btn_edit)
        album.tap(R.id.btn_select_all)
        album.tap(R.id.btn_delete)
        confirm()
        waitUntil("album closes when empty") { screen.isFinishing }
        assertEquals(emptyList<File>(), privateFiles(true))
        assertEquals(0, vaultRows(true))
        assertFalse(originals.all(File::exists))
    }
}
