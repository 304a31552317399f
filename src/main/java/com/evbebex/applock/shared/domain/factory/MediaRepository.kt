/*
 * Restores hidden photos. Each private copy is copied back to its original path, registered again
 * in MediaStore, and the private file is deleted; then the DAO rows for the restored photos are
 * removed. Any exception from a copy, a notification or the DAO makes the result false. A result
 * of true means the run finished, not that any photo was restored.
 */
package com.evbebex.applock.shared.domain.factory

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.evbebex.applock.config.utils.FileHelper
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import javax.inject.Inject
import java.io.File

class MediaRepository @Inject constructor(
        val context: Context,
        val hidePhotoDao: PrivatePhotoDao
) : UseCase<List<PrivatePhotoModel>, Boolean>() {

    override fun compute(photos: List<PrivatePhotoModel>) = try {
        val restored = mutableListOf<PrivatePhotoModel>()
        for (item in photos) {
            // A MediaStore row is added, and the private copy deleted, only when the copy back
            // succeeds. The change notification below is sent either way.
            if (FileHelper.copyFile(item.newPath, item.originPath)) {
                insertMediaRecord(item)
                FileHelper.deleteFile(item.newPath)
                restored.add(item)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider needs a provider declared with the packageName plus ".fileProvider"
                // authority that covers this path; otherwise getUriForFile throws and the whole
                // run returns false.
                context.contentResolver.notifyChange(FileProvider.getUriForFile(context, context.packageName + ".fileProvider", File(item.originPath)), null)
            } else {
                context.contentResolver.notifyChange(Uri.parse("file://" + item.originPath), null)
            }
        }
        // Rows are deleted only after every photo has been handled, and only for restored photos.
        hidePhotoDao.deletePhotoList(restored)
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Builds a MediaStore image row from the saved metadata and inserts it. A failure is only
     * printed, so the restored file is still deleted from private storage and the remaining photos
     * are still handled.
     */
    private fun insertMediaRecord(photo: PrivatePhotoModel) {
        try {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.DATA, photo.originPath)
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, photo.displayName)
            // Width and height are only set from KitKat on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentValues.put(MediaStore.Images.Media.WIDTH, photo.width)
                contentValues.put(MediaStore.Images.Media.HEIGHT, photo.height)
            }
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, photo.mimeType)
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, photo.dateToken)
            contentValues.put(MediaStore.Images.Media.BUCKET_ID, photo.collectionId)
            contentValues.put(MediaStore.Images.Media.SIZE, photo.fileSize)
            contentValues.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, photo.collectionName)
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
