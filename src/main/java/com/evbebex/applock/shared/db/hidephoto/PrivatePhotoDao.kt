/*
 * Room data access for hidden photos and videos and their folder records. Reads return LiveData,
 * so Room reruns the query and pushes a new list whenever the observed table changes. Photo and
 * video rows are written with REPLACE, so saving a row whose primary key already exists overwrites
 * it. Folder rows use IGNORE, so an existing folder keeps its row. The two folder reads run in a
 * transaction so the extra lookups Room makes to fill those types match the rows returned.
 */
package com.evbebex.applock.shared.db.hidephoto

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evbebex.applock.shared.model.hidephoto.PhotoFolder
import com.evbebex.applock.shared.model.hidephoto.PhotoFolderBase
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.applock.shared.model.hidephoto.VideoFolder
import com.evbebex.applock.shared.model.hidephoto.VideoFolderBase

@Dao
abstract class PrivatePhotoDao {
    //Photos
    @Query("SELECT * FROM PPTable")
    abstract fun getAllPhotos(): LiveData<List<PrivatePhotoModel>>

    /**
     * Newest first, by descending timeStamp; an unknown collectionName yields an empty list, not
     * null.
     */
    @Query("SELECT * FROM PPTable WHERE collectionName = :collectionName ORDER BY timeStamp DESC")
    abstract fun getPhotosByCollection(collectionName: String): LiveData<List<PrivatePhotoModel>>

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so an insert also works as an
     * update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPhotos(vararg photos: PrivatePhotoModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPhotoList(photos: List<PrivatePhotoModel>)

    /**
     * Rows are matched by primary key; a row not in the table is skipped without error.
     */
    @Delete
    abstract fun deletePhotos(vararg photos: PrivatePhotoModel)

    @Delete
    abstract fun deletePhotoList(photos: List<PrivatePhotoModel>)

    //videos
    @Query("SELECT * FROM PVTable WHERE collectionName = :collectionName ORDER BY timeStamp DESC")
    abstract fun getVideosByCollection(collectionName: String): LiveData<List<PrivateVideoModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVideoList(videos: List<PrivateVideoModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVideos(vararg videos: PrivateVideoModel)

    @Delete
    abstract fun deleteVideos(vararg videos: PrivateVideoModel)

    @Delete
    abstract fun deleteVideoList(videos: List<PrivateVideoModel>)

    //video and photo folders
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertCollections(vararg collections: PhotoFolderBase)

    /**
     * A folder whose key already exists is left untouched, so inserting the same folder twice is
     * harmless and does not reset it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertCollectionList(collections: List<PhotoFolderBase>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAlbumEntries(vararg entries: VideoFolderBase)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAlbumEntryList(entries: List<VideoFolderBase>)

    /**
     * Builds PhotoFolder values from PPATable rows; the transaction keeps any related rows Room
     * loads for them consistent with those rows.
     */
    @Transaction
    @Query("SELECT * FROM PPATable")
    abstract fun getAllAlbums(): LiveData<List<PhotoFolder>>

    @Query("SELECT * FROM PVTable")
    abstract fun getAllVideos(): LiveData<List<PrivateVideoModel>>

    /**
     * Builds VideoFolder values from PPVTable rows, with the same transaction guarantee as
     * getAllAlbums.
     */
    @Query("SELECT * FROM PPVTable")
    @Transaction
    abstract fun getAllPhotoVideoRefs(): LiveData<List<VideoFolder>>

}
