/*
 * Room result row that adds a folder's photos, joined where a photo's parentPath equals
 * folderPath, and derives a cover path and a photo count from that list on every read.
 */
package com.evbebex.applock.shared.model.hidephoto

import androidx.annotation.NonNull
import androidx.room.Relation

open class PhotoFolder(
    @NonNull folderPath: String,
    collectionId: Long,
    collectionName: String
) : PhotoFolderBase(folderPath, collectionId, collectionName) {

    @Relation(
        entity = PrivatePhotoModel::class,
        parentColumn = "folderPath",
        entityColumn = "parentPath"
    )
    var photos: List<PrivatePhotoModel>? = null

    // Orders newest first by timeStamp
    class PhotoTimeComparator : Comparator<PrivatePhotoModel> {
        override fun compare(a: PrivatePhotoModel, b: PrivatePhotoModel): Int =
            compareValues(b.timeStamp, a.timeStamp)
    }

    val coverPath: String
        get() = photos?.sortedWith(PhotoTimeComparator())?.firstOrNull()?.newPath ?: ""

    val photoCount: Int
        get() = photos?.size ?: 0
}
