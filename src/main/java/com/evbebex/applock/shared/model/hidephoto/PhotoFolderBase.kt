/*
 * Room entity for one photo folder row, keyed by folderPath, holding a collection id and an
 * optional name; PhotoFolder extends it to attach the folder's photos.
 */
package com.evbebex.applock.shared.model.hidephoto

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = PhotoFolderBase.TABLE_NAME)
open class PhotoFolderBase(
    @NonNull
    @PrimaryKey
    var folderPath: String,
    var collectionId: Long,
    var collectionName: String? = null,
) {
    companion object {
        @Ignore
        @Transient
        const val TABLE_NAME = "PPATable"
    }
}
