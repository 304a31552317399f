/*
 * Hides videos like the photo flow, but also reports byte progress and can be cancelled. compute
 * sums the source file sizes and copies each file into security/videos through
 * copyFileWithProgress. It then deletes the original, records the folder and video rows, and
 * finally drops the moved originals from MediaStore. The callback shares processedBytes,
 * totalBytes, cancelled and isRunning with compute. A call made while isRunning is set returns at
 * once, and the finally block resets the flag.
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
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.applock.shared.model.hidephoto.VideoFolderBase
import com.evbebex.applock.shared.model.hidephoto.VideoModel
import javax.inject.Inject
import java.io.File

class VideoMetadataStore @Inject constructor(
        val context: Context,
        val hidePhotoDao: PrivatePhotoDao
) : UseCase<List<VideoModel>, Boolean>() {

    /**
     * Byte count of all sources, set at the start of compute; progress is not reported while it is
     * 0.
     */
    var totalBytes: Long = 0
    var processedBytes: Long = 0
    var cancelled: Boolean = false

    var isRunning = false

    /**
     * Each onProgress call adds a byte delta. The percent is processed*100/total, truncated, so 50
     * of 200 bytes gives 25. Updates that come after a cancel, go past the total, or arrive
     * outside a run are dropped.
     */
    private val progressCallback = object : FileHelper.FileProgressListener {
        override fun onProgress(progress: Long) {
            processedBytes += progress
            if (cancelled || totalBytes <= 0 || processedBytes > totalBytes || !isRunning) {
                return
            }
            if (progressListener != null) {
                val percent = (processedBytes.toDouble() * 100 / totalBytes.toDouble()).toInt()
                progressListener?.invoke(percent)
            }
        }

        // Exposes the cancelled flag to copyFileWithProgress.
        override fun isCancelled(): Boolean {
            return cancelled
        }
    }

    var progressListener: ((Int) -> Unit)? = null

    override fun compute(photos: List<VideoModel>): Boolean {
        // A second call while a run is active returns false at once and leaves the shared state
        // alone.
        if (isRunning) {
            return false
        }

        processedBytes = 0
        isRunning = true
        cancelled = false
        progressListener?.invoke(0)
        try {

        val deletePhotoPaths = ArrayList<String>()
        // File.length() is 0 for a missing file, so such a video adds nothing to totalBytes.
        val sizeList = photos.map { File(it.urlStr).length() }
        totalBytes = sizeList.sum()
        var result = false
        for (photo in photos) {
            val name = FileHelper.encodeName(photo.urlStr!!) + "-" + System.currentTimeMillis()
            val newFile = File(context.filesDir, "/security/videos/$name")
            val oriFile = File(photo.urlStr)
            if (FileHelper.copyFileWithProgress(oriFile, newFile, progressCallback)) {
                // After a cancel, every later copy that succeeds is also discarded. Videos hidden
                // earlier in the run stay hidden even though false is returned.
                if (cancelled) {
                    FileHelper.deleteFile(newFile)
                    // a cancelled copy clears the result gathered so far
                    result = false
                    continue
                }
                FileHelper.deleteFile(oriFile)

                val albumBase = VideoFolderBase(oriFile.parent, photo.collectionId, photo.collectionName)
                val photoModel = PrivateVideoModel(
                        photo.displayName,
                        photo.urlStr,
                        newFile.path,
                        System.currentTimeMillis(),
                        oriFile.parent,
                        photo.collectionId,
                        photo.collectionName,
                        photo.mimeType,
                        photo.dateToken,
                        photo.resolution,
                        photo.size
                )

                hidePhotoDao.insertAlbumEntries(albumBase)
                hidePhotoDao.insertVideos(photoModel)
                deletePhotoPaths.add(oriFile.path)
                result = true
            }
        }
        deleteFromMediaStore(deletePhotoPaths)
        return result
        } finally {
            // Cleared however the run ends, so a run that threw does not block every later one.
            isRunning = false
        }
    }

    private fun deleteFromMediaStore(deletePhotoPaths: ArrayList<String>) {
        if (deletePhotoPaths.isNotEmpty()) {
            val sb = StringBuilder()
            for (i in deletePhotoPaths.indices) {
                if (i > 0) {
                    sb.append(" OR ")
                }
                sb.append(MediaStore.Video.Media.DATA + " = ?")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Uses the same OR-joined selection as the photo flow, but against the video
                // table.
                context.contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sb.toString(), deletePhotoPaths.toTypedArray());
            } else {
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())))
            }
        }
    }
}
