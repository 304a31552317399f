/*
 * Exercises the photo and video preview screens, opened from an album over a vault filled by
 * hideAllThroughTheApp. previewPhoto and previewVideo hide whatever the MediaStore holds at that
 * moment, so each test adds its media first. The photo tests cover paging and the toolbar title,
 * the info dialog, the share intent, delete and unhide. They also cover an unhide confirmed while
 * the user pages away and an unhide whose destination cannot be written. The video tests cover
 * info, playback, unhide with a progress dialog, and delete. Every change is checked against the
 * private folder, the vault table and the MediaStore rows.
 */
package com.evbebex.applock.ui.hidephoto

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.hidephoto.image.HiddenPhotoFragment
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoInfoDialog
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewActivity
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewFragment
import com.evbebex.applock.ui.hidephoto.preview.video.PhotoInfoDialogFragment
import com.evbebex.applock.ui.hidephoto.preview.video.VideoPreviewFragment
import com.evbebex.applock.ui.hidephoto.preview.video.VideoPriviewActivity
import com.evbebex.applock.ui.hidephoto.preview.video.VideoProgressDialogFragment
import com.evbebex.applock.ui.hidephoto.video.HiddenVideoFragment
import com.evbebex.applock.ui.tap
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
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Previews of a hidden photo (pager, info, share, delete, unhide) and video (info, play, delete, unhide). */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    /**
     * The PIN, the theme and the test MediaStore must exist before media is added.
     */
    @Before
    fun setUp() = vaultSetUp()

    /**
     * Must run after addMedia. It hides every gallery photo, opens the first album and returns the
     * preview started by tapping its first item.
     */
    private fun previewPhoto(): PhotoPreviewActivity {
        hideAllThroughTheApp(false)
        val album = openPhotoAlbum()
        grid(album.fragment<HiddenPhotoFragment>()!!.requireView()).item(0).tap()
        return album.follow()
    }

    private fun previewVideo(): VideoPriviewActivity {
        hideAllThroughTheApp(true)
        val album = openVideoAlbum()
        grid(album.fragment<HiddenVideoFragment>()!!.requireView()).item(0).tap()
        return album.follow()
    }

    @Test
    fun photoPreviewPagesSharesShowsInfoDeletesAndUnhides() {
        val originals = listOf(addMedia(false, "Camera", "a.jpg"), addMedia(false, "Camera", "b.jpg"))
        val screen = previewPhoto()
        val view = screen.fragment<PhotoPreviewFragment>()!!.requireView()
        val pager = view.findViewById<ViewPager>(R.id.view_pager)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(2, pager.adapter!!.count)
        // The order of items in the pager is not assumed: the titles read before and after paging
        // must, together, be the two file names.
        val first = toolbar.title.toString()
        pager.currentItem = 1
        val second = toolbar.title.toString()
        assertEquals(setOf("a.jpg", "b.jpg"), setOf(first, second))

        view.tap(R.id.btn_info)
        val info = screen.fragment<PhotoInfoDialog>()!!.requireView()
        // The info dialog describes the page on screen, which is the second one after paging.
        assertEquals(second, info.text(R.id.tv_title))
        // 640 x 480 comes from the WIDTH and HEIGHT that addMedia writes; the photo dialog puts
        // spaces around the x, unlike the video one.
        assertEquals("Resolution: 640 x 480", info.text(R.id.tv_resolution))

        view.tap(R.id.btn_share)
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, share.action)
        // The share URI is served by the app's FileProvider; only the part before /files/ is
        // compared, because the rest names the file.
        assertEquals("content://com.privac.tools.applock.fileProvider", share.data.toString().substringBeforeLast("/files/"))
        // The read grant is what lets the receiving app open the content URI.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        view.tap(R.id.btn_delete)
        confirm()
        // Deleting on the second page leaves one photo, and the pager falls back to the first,
        // whose title then shows.
        waitUntil("delete") { pager.adapter!!.count == 1 }
        assertEquals(first, toolbar.title.toString())
        assertEquals(1, privateFiles(false).size)
        assertEquals(1, vaultRows(false))

        view.tap(R.id.btn_unlock)
        confirm()
        // Unhiding the last photo in the vault finishes the preview.
        waitUntil("preview closes when empty") { screen.isFinishing }
        val back = originals.single(File::exists)
        // The file restored is the first page's photo, the one not deleted, so the deleted photo
        // never comes back to the gallery.
        assertEquals(first, back.name)
        assertEquals(listOf(back.path), mediaRows(false))
        assertVaultEmpty(false)
    }

    @Test
    fun anUnhideDoneWhileAnotherPageShowsRemovesTheConfirmedPhoto() {
        addMedia(false, "Camera", "a.jpg")
        addMedia(false, "Camera", "b.jpg")
        val view = previewPhoto().fragment<PhotoPreviewFragment>()!!.requireView()
        val pager = view.findViewById<ViewPager>(R.id.view_pager)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The title on screen when unhide is tapped names the photo the unhide must remove.
        val unhidden = toolbar.title.toString()

        // The unhide's result is held after its work is done, the user pages to the other photo,
        // and only then is the result let through.
        val hold = Hold.results()
        view.tap(R.id.btn_unlock)
        confirm()
        hold.awaitHeld()
        pager.currentItem = 1
        val kept = toolbar.title.toString()
        hold.release()
        // One photo must remain; removal has to follow the confirmed photo, not the page showing
        // when the result lands.
        waitUntil("unhide") { pager.adapter!!.count == 1 }
        assertNotEquals(unhidden, kept)
        // The page left on screen is still the kept photo, so the pager did not move to the
        // removed one.
        assertEquals(kept, toolbar.title.toString())
    }

    @Test
    fun anUnhideThatCantWriteThePhotoBackKeepsItInTheVault() {
        val original = addMedia(false, "Camera", "a.jpg")
        val screen = previewPhoto()
        // A plain file now stands where the DCIM album folder was, so the photo cannot be written
        // back to its path.
        original.parentFile!!.deleteRecursively()
        original.parentFile!!.writeText("not a folder")

        screen.fragment<PhotoPreviewFragment>()!!.requireView().tap(R.id.btn_unlock)
        confirm()
        // The preview still closes after the failed unhide, but the private file and the vault row
        // must both remain.
        waitUntil("unhide") { screen.isFinishing }
        assertEquals(1, privateFiles(false).size)
        assertEquals(1, vaultRows(false))
    }

    @Test
    fun videoPreviewShowsInfoPlaysAndUnhidesWithProgress() {
        val original = addMedia(true, "Movies", "a.mp4")
        val screen = previewVideo()
        val view = screen.fragment<VideoPreviewFragment>()!!.requireView()
        // The title is the display name the MediaStore row gave the video.
        assertEquals("a.mp4", view.findViewById<Toolbar>(R.id.toolbar).title.toString())

        view.tap(R.id.btn_info)
        val info = screen.fragment<PhotoInfoDialogFragment>()!!.requireView()
        assertEquals("a.mp4", info.text(R.id.tv_title))
        assertEquals("Resolution: 640x480", info.text(R.id.tv_resolution))

        // Tapping the player area swaps the cover image for the video view.
        view.tap(R.id.ly_player)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.video_view).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.img_video_cover).visibility)

        val hold = Hold.results()
        view.tap(R.id.btn_unlock)
        confirm()
        hold.awaitHeld()
        // While the result is held, the progress dialog must already read 100%.
        waitUntil("100%") { screen.fragment<VideoProgressDialogFragment>()?.view?.text(R.id.tv_progress) == "100%" }
        hold.release()
        waitUntil("preview closes") { screen.isFinishing }
        // The video is written back to its original path and gets exactly one MediaStore row
        // again.
        assertTrue(original.exists())
        assertEquals(listOf(original.path), mediaRows(true))
        assertVaultEmpty(true)
    }

    @Test
    fun videoPreviewDeletesTheVideo() {
        val original = addMedia(true, "Movies", "a.mp4")
        val screen = previewVideo()

        screen.fragment<VideoPreviewFragment>()!!.requireView().tap(R.id.btn_delete)
        confirm()
        waitUntil("preview closes") { screen.isFinishing }
        // Deleting from the preview removes the vault copy for good; the original is not
        // recreated.
        assertFalse(original.exists())
        assertVaultEmpty(true)
    }
}
