/*
 * Restores hidden videos to their original paths. Each file is copied back from its hidden path
 * with progress reporting. The hidden copy is then deleted, the video is registered with
 * MediaStore, observers are notified and its database record is removed. The counters and flags
 * are shared between compute and the progress listener. The running flag makes a second call
 * return false while a run is active, and setting cancelled stops the run after the current copy.
 */
package com.evbebex.applock.shared.domain.factory

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.evbebex.applock.config.utils.FileHelper
import com.evbebex.applock.config.utils.FileHelper.FileProgressListener
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import java.io.File
import javax.inject.Inject

class PreferenceStore @Inject constructor(
    val context: Context,
    val videoDao: PrivatePhotoDao
) : UseCase<List<PrivateVideoModel>, Boolean>() {


    var bytesDone = 0L
    var totalBytes = 0L
    
    var cancelled = false
    var running = false

    /**
     * Progress is a percentage of all bytes in the batch; for example, 50 of 200 bytes gives 25.
     * Bytes are counted even when no callback is sent.
     */
    private val progressListener = object : FileProgressListener {
        override fun onProgress(bytes: Long) {
            bytesDone += bytes
            // No callback is sent once the count passes the total, when the total is zero, after
            // cancel, or outside a run.
            if (cancelled || totalBytes <= 0 || bytesDone > totalBytes || !running) return
            progressCallback?.invoke((bytesDone.toDouble() * 100 / totalBytes).toInt())
        }

        override fun isCancelled(): Boolean = cancelled
    }

    var progressCallback: ((Int) -> Unit)? = null

    override fun compute(input: List<PrivateVideoModel>): Boolean {
        if (running) return false
        bytesDone = 0L
        running = true
        cancelled = false
        progressCallback?.invoke(0)
        try {
            // File.length is 0 for a missing file, so a batch of only missing files never reports
            // past 0.
            totalBytes = input.map { File(it.newPath).length() }.sum()
            for (video in input) {
                val newFile = File(video.newPath)
                val fileCopySuccess = FileHelper.copyFile(newFile, File(video.originPath), progressListener)
                // A failed copy skips the video, leaving its hidden file and record in place.
                if (!fileCopySuccess) continue
                // On cancel, the restored copy is removed, the hidden file is kept, and later
                // videos are not touched.
                if (cancelled) {
                    FileHelper.deleteFile(video.originPath)
                    return false
                }
                FileHelper.deleteFile(video.newPath)
                insertIntoMediaStore(video)
                // Notify content observers about the restored file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Any exception from these calls ends the whole run with false through the
                    // catch below.
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", File(video.originPath))
                    context.contentResolver.notifyChange(uri, null)
                } else {
                    context.contentResolver.notifyChange(Uri.parse("file://" + video.originPath), null)
                }
                videoDao.deleteVideos(video)
            }
            return true
        } catch (e: Exception) {
            // Videos restored before the exception stay restored.
            return false
        } finally {
            running = false
        }
    }

    private fun insertIntoMediaStore(privateVideo: PrivateVideoModel) {
        try {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, privateVideo.originPath)
            values.put(MediaStore.Video.Media.RESOLUTION, privateVideo.resolution)
            values.put(MediaStore.Video.Media.BUCKET_ID, privateVideo.collectionId)
            values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, privateVideo.collectionName)
            values.put(MediaStore.Video.Media.SIZE, privateVideo.fileSize)
            values.put(MediaStore.Video.Media.DATE_TAKEN, privateVideo.dateToken)
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            // Insert failures are only printed and do not change the result of compute.
            e.printStackTrace()
        }
    }
}
