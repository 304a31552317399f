/*
 * Turns a MediaStore video cursor into albums. Every row becomes a VideoModel, rows are grouped by
 * bucket id, and each group becomes a VideoAlbum built from its bucket id and its first video's
 * bucket name. The albums are sorted by albumName. The cursor is read from its first row to its
 * last and is not closed here.
 */
package com.evbebex.applock.shared.domain.factory

import android.database.Cursor
import android.provider.MediaStore
import androidx.collection.ArrayMap
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.hidephoto.VideoAlbum
import com.evbebex.applock.shared.model.hidephoto.VideoModel
import javax.inject.Inject

class VideoFileRepository @Inject constructor() : UseCase<Cursor?, List<VideoAlbum>>() {
    override fun compute(obj: Cursor?): List<VideoAlbum> {
        var cursor: Cursor? = obj
        try {
            // A null, closed or empty cursor, or a check that throws, gives an empty list.
            if (cursor == null || cursor.isClosed || !cursor.moveToFirst()) {
                return emptyList()
            }
        } catch (e: Exception) {
            return emptyList()
        }

        val mediaFolders: MutableList<VideoModel> = ArrayList()
        do {
            // Shared columns are read through the Images.Media constants. None of the reads is
            // guarded, including duration, title and resolution, so a failing read throws out of
            // compute.
            val id = cursor!!.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            val name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
            val bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
            val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            val type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
            val addedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
            val modifiedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
            val dateToken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))
            val fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
            val duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
            // TITLE, not DISPLAY_NAME, fills the displayName argument; DISPLAY_NAME goes in as
            // name.
            val displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE))
            val resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION))

            mediaFolders.add(
                    VideoModel(
                            id,
                            path,
                            name,
                            bucketId,
                            bucketName,
                            type,
                            addedDate,
                            dateToken,
                            modifiedDate,
                            displayName,
                            fileSize,
                            duration,
                            resolution
                    )
            )
        } while (cursor.moveToNext())

        val photoAlbumMap = ArrayMap<Long, MutableList<VideoModel>>()
        val videoAlbums: MutableList<VideoAlbum> = ArrayList()
        for (photoItem in mediaFolders) {
            // Videos with the same bucket id share one list in cursor order; for example, buckets
            // 3, 5, 3 give one list of two videos and one list of one.
            var folder = photoAlbumMap[photoItem.collectionId]
            if (folder == null) {
                folder = ArrayList()
                folder.add(photoItem)
                photoAlbumMap[photoItem.collectionId] = folder
            } else {
                folder.add(photoItem)
            }
        }

        for (item in photoAlbumMap) {
            // Each list is non-empty, so the album name always comes from its first video.
            val photoAlbum = VideoAlbum(item.key, item.value[0].collectionName)
            photoAlbum.videos = item.value
            videoAlbums.add(photoAlbum)
        }
        // This sort, not the ArrayMap order, sets the result order. Null names come first, and
        // equal names keep their map order.
        return videoAlbums.sortedWith(VideoAlbumComparator())
    }

    class VideoAlbumComparator : Comparator<VideoAlbum> {
        override fun compare(o1: VideoAlbum, o2: VideoAlbum) =
                compareValues(o1.albumName, o2.albumName)
    }
}
