/*
 * Room result row that adds a folder's videos, joined where a video's parentPath equals
 * folderPath; the list can also be passed to the constructor, and the cover path and count are
 * derived from it on each read.
 */
package com.evbebex.applock.shared.model.hidephoto

import androidx.annotation.NonNull
import androidx.room.Relation

open class VideoFolder(
    @NonNull folderPath: String,
    collectionId: Long,
    collectionName: String,
    videos: List<PrivateVideoModel>? = null
) : VideoFolderBase(folderPath, collectionId, collectionName) {

    @Relation(
        entity = PrivateVideoModel::class,
        parentColumn = "folderPath",
        entityColumn = "parentPath"
    )
    var videos: List<PrivateVideoModel>? = videos

    // Orders newest first by timeStamp
    class VideoTimeComparator : Comparator<PrivateVideoModel> {
        override fun compare(a: PrivateVideoModel, b: PrivateVideoModel): Int =
            compareValues(b.timeStamp, a.timeStamp)
    }

    val coverPath: String
        get() = videos?.sortedWith(VideoTimeComparator())?.firstOrNull()?.newPath ?: ""

    val videoCount: Int
        get() = videos?.size ?: 0
}
