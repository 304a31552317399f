/*
 * Robolectric tests for adding photos to the vault, each starting from vaultSetUp().
 * openAddPhotos() opens the vault, taps its floating button and returns the
 * AddPrivatePhotoActivity it starts. openAlbum() grants storage first, then taps an album row and
 * returns the ImageSelectDialog's view. The tests cover moving picked files out of the media store
 * into the vault, the photo tile's ratio, a photo whose file is missing, and a denied storage
 * permission.
 */
package com.evbebex.applock.ui.hidephoto

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.ad.view.RatioAdImageView
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.find
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.hidephoto.select.image.AddPrivatePhotoActivity
import com.evbebex.applock.ui.hidephoto.select.image.ImageSelectDialog
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.tap
import com.evbebex.applock.ui.texts
import com.evbebex.applock.ui.waitUntil
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adding photos: storage permission, the gallery's albums, picking, hiding into the vault. */
@RunWith(RobolectricTestRunner::class)
class AddPhotosTest {

    @Before
    fun setUp() = vaultSetUp()

    private fun openAddPhotos(): AddPrivatePhotoActivity {
        val vault = openVault()
        vault.findViewById<View>(R.id.btn_fab).tap()
        return vault.follow()
    }

    /** Grants storage, opens the adding screen and the album at [position]; the picker's view. */
    private fun openAlbum(position: Int): Pair<AddPrivatePhotoActivity, View> {
        // The grant happens before the screen opens, so it loads albums instead of asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = openAddPhotos()
        screen.findViewById<RecyclerView>(R.id.recycler_view).item(position).tap()
        // The !! fails the test if tapping the album did not show the picker dialog.
        return screen to screen.fragment<ImageSelectDialog>()!!.requireView()
    }

    @Test
    fun pickedPhotosMoveIntoTheVault() {
        val a = addMedia(false, "Camera", "a.jpg")
        val b = addMedia(false, "Camera", "b.jpg")
        val c = addMedia(false, "Shots", "c.jpg")
        val (screen, picker) = openAlbum(0)
        // Albums list as name and count: Camera holds a.jpg and b.jpg, Shots holds c.jpg.
        assertTrue(screen.texts().contains("Camera|2|Shots|1|"))

        // Tapping one tile gives Hide(1). Select all then covers only the open Camera album,
        // giving 2, not 3.
        picker.findViewById<RecyclerView>(R.id.recycler_view).item(0).tap()
        assertEquals("Hide(1)", picker.text(R.id.btn_hide))
        picker.tap(R.id.btn_select_all)
        assertEquals("Hide(2)", picker.text(R.id.btn_hide))
        assertEquals("Unselect all", picker.text(R.id.btn_select_all))
        picker.tap(R.id.btn_hide)
        confirm()
        // The hide runs in the background, so the test waits for its toast.
        waitUntil("hide") { toast() != null }

        assertEquals("Done", toast())
        // The two originals are gone and now exist as two private files and two vault rows; c.jpg
        // in Shots keeps its file and its media row.
        assertFalse(a.exists() || b.exists())
        assertEquals(2, privateFiles(false).size)
        assertEquals(2, vaultRows(false))
        assertEquals(listOf(c.path), mediaRows(false))
        assertTrue(c.exists())
    }

    @Test
    fun aPhotoTilesNewRatioResizesItAtTheNextLayout() {
        addMedia(false, "Camera", "a.jpg")
        val tile = openAlbum(0).second.find<RatioAdImageView>().first()

        // With ratio 2 the tile's height becomes half its width, for example 200 wide gives 100
        // high, once the layout pass that idle() lets run has happened.
        tile.setAspectRatio(2f)
        idle(100)
        assertEquals(tile.width / 2, tile.height)
    }

    @Test
    fun photoWhoseFileIsGoneIsNotHiddenAndSaysSo() {
        // The media row stays but its file is deleted, so hiding must fail, leave the vault empty
        // and keep the row.
        addMedia(false, "Camera", "a.jpg").delete()
        val picker = openAlbum(0).second

        picker.tap(R.id.btn_select_all)
        picker.tap(R.id.btn_hide)
        confirm()
        waitUntil("hide") { toast() != null }

        assertEquals("Failed", toast())
        assertEquals(0, vaultRows(false))
        assertEquals(1, mediaRows(false).size)
    }

    @Test
    fun withoutStoragePermissionNothingLoadsAndTheAppSettingsAreOffered() {
        addMedia(false, "Camera", "a.jpg")
        // Storage is not granted here, so opening the screen must request it.
        val screen = openAddPhotos()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())

        // The denial is fed straight into the activity's result callback.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil("snackbar") { screen.texts().contains("Storage permission is needed to hide files.|") }
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        // Tapping OK on the permission message must open this app's details page in system
        // settings.
        screen.window.decorView.find<Button>().single { it.text == "OK" }.tap()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }
}
