/*
 * Room entity for one video folder row, keyed by folderPath, with a collection id and an optional
 * name; VideoFolder extends it with the folder's videos.
 */
package com.evbebex.applock.shared.model.hidephoto

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = VideoFolderBase.TABLE_NAME)
open class VideoFolderBase(
    @NonNull
    @PrimaryKey
    var folderPath: String,
    var collectionId: Long,
    var collectionName: String? = null,
) {
    companion object {
        @Ignore
        @Transient
        const val TABLE_NAME = "PPVTable"
    }
}
