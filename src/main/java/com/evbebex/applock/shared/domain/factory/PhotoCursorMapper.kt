/*
 * Turns a MediaStore image cursor into albums. Every row becomes a PhotoModel, rows are grouped by
 * bucket id, and each group becomes a PhotoAlbumModel named after its first photo's bucket name.
 * The albums come back sorted by name. The cursor is read from its first row to its last and is
 * not closed here.
 */
package com.evbebex.applock.shared.domain.factory

import android.database.Cursor
import android.provider.MediaStore
import androidx.collection.ArrayMap
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.hidephoto.PhotoAlbumModel
import com.evbebex.applock.shared.model.hidephoto.PhotoModel
import javax.inject.Inject

class PhotoCursorMapper @Inject constructor() :
        UseCase<Cursor?, List<PhotoAlbumModel>>() {
    override fun compute(obj: Cursor?): List<PhotoAlbumModel> {
        var cursor: Cursor? = obj
        try {
            // A null, closed or empty cursor, or one that throws while being checked, yields an
            // empty list instead of an exception.
            if (cursor == null || cursor.isClosed || !cursor.moveToFirst()) {
                return emptyList()
            }
        } catch (e: Exception) {
            return emptyList()
        }

        val mediaFolders: MutableList<PhotoModel> = ArrayList()
        do {
            // Reads of columns other than width and height are not guarded, so a failing read
            // throws out of compute.
            val id = cursor!!.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            val mediaPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            val mediaName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
            val collectionId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
            val collectionName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
            val addedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
            val modifiedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
            val dateToken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))
            val storagePath = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
            var width = 0
            // Width and height fall back to 0 when their read fails, so the row is still kept.
            try {
                width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            var height = 0
            try {
                height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            mediaFolders.add(
                    PhotoModel(
                            id,
                            mediaPath,
                            mediaName,
                            collectionId,
                            collectionName,
                            mimeType,
                            addedDate,
                            dateToken,
                            modifiedDate,
                            storagePath,
                            width,
                            height,
                            storagePath
                    )
            )
        } while (cursor.moveToNext())

        val photoAlbumMap = ArrayMap<Long, MutableList<PhotoModel>>()
        val photoAlbums: MutableList<PhotoAlbumModel> = ArrayList()
        for (photoItem in mediaFolders) {
            // Rows in buckets 7, 9, 7 give two lists: bucket 7 holds the first and third rows in
            // cursor order, and bucket 9 holds the second.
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
            // Every list holds at least one photo, so index 0 always exists.
            val photoAlbum = PhotoAlbumModel(item.key, item.value[0].collectionName)
            photoAlbum.photos = item.value
            photoAlbums.add(photoAlbum)
        }
        // ArrayMap does not keep insertion order, so this sort sets the final order. The sort is
        // stable, so albums with equal names keep their map order.
        return photoAlbums.sortedWith(PhotoAlbumComparator())
    }

    class PhotoAlbumComparator : Comparator<PhotoAlbumModel> {
        /**
         * compareValues puts a null name before any non-null one, so null, "Camera", "Downloads"
         * sort in that order.
         */
        override fun compare(o1: PhotoAlbumModel, o2: PhotoAlbumModel) =
                compareValues(o1.collectionName, o2.collectionName)
    }
}
