/*
 * Drives the hidden-photo and hidden-video album screens under Robolectric, starting from a vault
 * filled by hideAllThroughTheApp. Each test adds two gallery files, hides both and opens the
 * album. It then checks that edit mode with nothing selected raises no dialog, unhides the first
 * item and deletes the other through select all. Results are checked in three places: the original
 * file with its MediaStore row, the app's private folder, and the vault table's row count.
 */
package com.evbebex.applock.ui.hidephoto

import android.app.Activity
import android.provider.MediaStore
import android.view.View
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.hidephoto.image.HiddenPhotoFragment
import com.evbebex.applock.ui.hidephoto.video.HiddenVideoFragment
import com.evbebex.applock.ui.hidephoto.video.VideoProgressDialog
import com.evbebex.applock.ui.tap
import com.evbebex.applock.ui.waitUntil
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The albums of hidden photos and videos: edit mode, select all, unhide and delete. */
@RunWith(RobolectricTestRunner::class)
class AlbumsTest {

    /**
     * Runs before each test, because the PIN, the theme and the test MediaStore provider must be
     * in place before media is added or any screen opens.
     */
    @Before
    fun setUp() = vaultSetUp()

    /** In edit mode with nothing selected, delete and unhide ask nothing. */
    private fun assertNothingSelectedAsksNothing(album: View) {
        // Both buttons are tapped before the single check, so a dialog raised by either one would
        // be the latest dialog and fail the assertion.
        album.tap(R.id.btn_delete)
        album.tap(R.id.btn_open_lock)
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** Selects all in edit mode and deletes: the album closes, the vault is empty. */
    private fun deleteAll(screen: Activity, album: View, video: Boolean) {
        album.tap(R.id.btn_edit)
        album.tap(R.id.btn_select_all)
        album.tap(R.id.btn_delete)
        // Answers the dialog that delete raised; nothing is deleted until it is confirmed.
        confirm()
        // Removing the last items finishes the album screen, so isFinishing marks the end of the
        // background delete before the vault is checked.
        waitUntil("album closes when empty") { screen.isFinishing }
        assertVaultEmpty(video)
    }

    @Test
    fun photoAlbumUnhidesAndDeletesTheSelectedPhotos() {
        val originals = listOf(addMedia(false, "Camera", "a.jpg"), addMedia(false, "Camera", "b.jpg"))
        hideAllThroughTheApp(false)
        val screen = openPhotoAlbum()
        val album = screen.fragment<HiddenPhotoFragment>()!!.requireView()
        // Waits until the second item is bound, so both hidden photos are listed before edit mode
        // starts.
        grid(album).item(1)

        album.tap(R.id.btn_edit)
        assertEquals(View.VISIBLE, album.findViewById<View>(R.id.ly_toolbar).visibility)
        assertNothingSelectedAsksNothing(album)
        grid(album).item(0).tap()
        album.tap(R.id.btn_open_lock)
        confirm()
        // Unhiding runs in the background; the list dropping from 2 items to 1 marks that it is
        // done.
        waitUntil("unhide") { grid(album).adapter!!.itemCount == 1 }
        // The photo left, tapped at once, is previewed at its own place in the list.
        grid(album).item(0).tap()
        // The -1 default would only come back if the extra were missing; after one of two is
        // unhidden, the remaining photo must arrive as index 0.
        assertEquals(0, shadowOf(screen).nextStartedActivity.getIntExtra("KEY_INDEX", -1))

        // The photo is back where it was, with its gallery row as it was; the vault's copy is gone.
        val back = originals.single(File::exists)
        assertEquals(back.name, mediaValue(false, back, MediaStore.MediaColumns.DISPLAY_NAME))
        // DATE_TAKEN must still equal TAKEN as addMedia wrote it, so the restored row carries the
        // original's metadata.
        assertEquals(TAKEN.toString(), mediaValue(false, back, MediaStore.MediaColumns.DATE_TAKEN))
        assertEquals(1, privateFiles(false).size)
        assertEquals(1, vaultRows(false))

        deleteAll(screen, album, false)
        // After the delete, the gallery still lists only the unhidden file: a deleted hidden photo
        // gets no MediaStore row back.
        assertEquals(listOf(back.path), mediaRows(false))
    }

    @Test
    fun videoAlbumUnhidesWithProgressAndDeletes() {
        val originals = listOf(addMedia(true, "Movies", "a.mp4"), addMedia(true, "Movies", "b.mp4"))
        hideAllThroughTheApp(true)
        val screen = openVideoAlbum()
        val album = screen.fragment<HiddenVideoFragment>()!!.requireView()
        // Waits until both hidden videos are bound before edit mode starts.
        grid(album).item(1)

        album.tap(R.id.btn_edit)
        assertNothingSelectedAsksNothing(album)
        grid(album).item(0).tap()
        // Made before the unhide starts, so the use case's result post is caught and its worker is
        // held; meanwhile the progress dialog can be read at 100%.
        val hold = Hold.results()
        album.tap(R.id.btn_open_lock)
        confirm()
        hold.awaitHeld()
        waitUntil("100%") { screen.fragment<VideoProgressDialog>()?.view?.text(R.id.tv_progress) == "100%" }
        hold.release()
        // Once released, the result reaches the screen: the list drops to one item and the
        // progress dialog is dismissed.
        waitUntil("unhide") { grid(album).adapter!!.itemCount == 1 && screen.fragment<VideoProgressDialog>() == null }

        val back = originals.single(File::exists)
        assertEquals(listOf(back.path), mediaRows(true))
        assertEquals(1, privateFiles(true).size)
        assertEquals(1, vaultRows(true))

        deleteAll(screen, album, true)
        // The deleted video's original is not restored, so not every original exists.
        assertFalse(originals.all(File::exists))
    }
}
