/*
 * Declares the Room database that holds the hidden photo and video tables and their folder tables
 * at schema version 5, and exposes its single DAO.
 */
package com.evbebex.applock.shared.db.hidephoto

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evbebex.applock.shared.model.hidephoto.PhotoFolderBase
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.applock.shared.model.hidephoto.VideoFolderBase

@Database(
    entities = [
        PhotoFolderBase::class,
        PrivatePhotoModel::class,
        VideoFolderBase::class,
        PrivateVideoModel::class],
    version = 5
)
abstract class PrivatePhotoDb : RoomDatabase() {
    abstract fun getPhotoDao(): PrivatePhotoDao

    companion object {
        /**
         * Name of the file in which Room stores this database.
         */
        const val DB_NAME = "private_db"
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()
            }

        }

        /**
         * Hands the 5-to-6 migration to whoever builds the database; Room runs it only after the
         * declared version is raised to 6.
         */
        fun getMigration(): Migration {
            return MIGRATION_5_6
        }
    }


}
