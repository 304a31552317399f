/*
 * Hides gallery photos by copying each one into the app's private security/photos folder, deleting
 * the original, and recording its folder and photo in the private-photo DAO. Originals that were
 * moved are then removed from MediaStore in one batch. A failed copy only skips that photo, and
 * the result is true when at least one photo was hidden. A null urlStr throws out of compute,
 * since nothing here catches it.
 */
package com.evbebex.applock.shared.domain.factory

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.evbebex.applock.config.utils.FileHelper
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.hidephoto.PhotoFolderBase
import com.evbebex.applock.shared.model.hidephoto.PhotoModel
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import javax.inject.Inject
import java.io.File

class MediaFileStore @Inject constructor(
        val context: Context,
        val hidePhotoDao: PrivatePhotoDao
) : UseCase<List<PhotoModel>, Boolean>() {

    override fun compute(photos: List<PhotoModel>): Boolean {
        val deletePhotoPaths = ArrayList<String>()
        var result = false

        for (photo in photos) {
            // The millis suffix keeps names distinct when the same source path is hidden more than
            // once.
            val name = FileHelper.encodeName(photo.urlStr!!) + "-" + System.currentTimeMillis()
            val newFile = File(context.filesDir, "/security/photos/$name")
            val oriFile = File(photo.urlStr)
            if (FileHelper.copyFile(oriFile, newFile)) {
                FileHelper.deleteFile(oriFile)

                val albumBase = PhotoFolderBase(oriFile.parent, photo.collectionId, photo.collectionName)
                val photoModel = PrivatePhotoModel(
                        photo.displayName,
                        photo.urlStr!!,
                        newFile.path,
                        System.currentTimeMillis(),
                        oriFile.parent,
                        photo.collectionId,
                        photo.collectionName,
                        photo.mimeType,
                        photo.dateToken,
                        photo.width, photo.height, photo.size
                )

                hidePhotoDao.insertCollections(albumBase)
                hidePhotoDao.insertPhotos(photoModel)
                // Only moved originals are collected, so the MediaStore delete below never touches
                // a photo whose copy failed.
                deletePhotoPaths.add(oriFile.path)
                result = true
            }
        }
        deleteFromMediaStore(deletePhotoPaths)
        return result
    }

    private fun deleteFromMediaStore(deletePhotoPaths: ArrayList<String>) {
        if (deletePhotoPaths.isNotEmpty()) {
            val sb = StringBuilder()
            // Each path adds one "DATA = ?" term, joined with OR and matched to the argument array
            // by position; three paths give three terms and three arguments.
            for (i in deletePhotoPaths.indices) {
                if (i > 0) {
                    sb.append(" OR ")
                }
                sb.append(MediaStore.Images.Media.DATA + " = ?")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                context.contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sb.toString(), deletePhotoPaths.toTypedArray());
            } else {
                // Before KitKat no rows are deleted; instead a media-mounted broadcast for
                // external storage is sent.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())))
            }
        }
    }
}
