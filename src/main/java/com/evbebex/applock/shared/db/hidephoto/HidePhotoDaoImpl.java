/*
 * Stores hidden photos, hidden videos and the folder rows that group them in four Room tables, and
 * hands them back as observable lists. The constructor builds one insert adapter per table and one
 * delete-by-id adapter per media table. Every write method wraps a single adapter call in its own
 * transaction, so a batch is committed whole or rolled back whole. Every read returns LiveData
 * from the invalidation tracker, which reruns the query each time a table it watches changes. The
 * two folder reads load the folder rows first, then fill each folder's media list through a helper
 * that queries the media table by parentPath, all inside one transaction.
 */
package com.evbebex.applock.shared.db.hidephoto;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evbebex.applock.shared.model.hidephoto.PhotoFolder;
import com.evbebex.applock.shared.model.hidephoto.PhotoFolderBase;
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel;
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel;
import com.evbebex.applock.shared.model.hidephoto.VideoFolder;
import com.evbebex.applock.shared.model.hidephoto.VideoFolderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements the abstract PrivatePhotoDao on top of the one RoomDatabase given to the constructor.
 * The adapter fields are final, so their SQL is fixed once the object exists. Every public method
 * below uses them or builds its own query.
 */
public final class HidePhotoDaoImpl extends PrivatePhotoDao {
    /**
     * Every adapter, transaction and LiveData query in this class goes through this database, so
     * all of them share its invalidation tracker. A write through any method here therefore wakes
     * the LiveData readers that watch the touched table.
     */
    private final RoomDatabase __db;
    /**
     * Insert adapter for PPATable rows. It uses OR IGNORE, so a row that clashes with a stored one
     * on a unique constraint is dropped silently and the stored row stays as it was.
     */
    private final EntityInsertionAdapter<PhotoFolderBase> __insertionAdapterOfPhotoFolderBase;
    /**
     * Insert adapter for PPTable. It uses OR REPLACE, so on a constraint clash the stored row is
     * deleted and the new one written, which makes re-inserting a photo overwrite it.
     */
    private final EntityInsertionAdapter<PrivatePhotoModel> __insertionAdapterOfPrivatePhotoModel;
    /**
     * Insert adapter for PVTable. It mirrors the photo adapter and also uses OR REPLACE, so a
     * clashing stored video row is overwritten.
     */
    private final EntityInsertionAdapter<PrivateVideoModel> __insertionAdapterOfPrivateVideoModel;
    /**
     * Insert adapter for PPVTable, the folder table used by the video folder query. It uses OR
     * IGNORE, like the photo folder adapter.
     */
    private final EntityInsertionAdapter<VideoFolderBase> __insertionAdapterOfVideoFolderBase;
    /**
     * Delete adapter that matches PPTable rows by id alone. The other fields of the model passed
     * in play no part in which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<PrivatePhotoModel> __deletionAdapterOfPrivatePhotoModel;
    /**
     * Delete adapter for PVTable, also matching by id alone.
     */
    private final EntityDeletionOrUpdateAdapter<PrivateVideoModel> __deletionAdapterOfPrivateVideoModel;
    /**
     * Only wires the adapters to the database. No statement runs until one of the write methods
     * below calls an adapter.
     */
    public HidePhotoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The folder adapter binds three values. The column order in createQuery must stay in step
        // with the indexes used in bind.
        this.__insertionAdapterOfPhotoFolderBase = new EntityInsertionAdapter<PhotoFolderBase>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the bind positions: folderPath is 1, collectionId is 2 and
                // collectionName is 3. Reordering the columns without changing bind would put
                // values into the wrong columns.
                return "INSERT OR IGNORE INTO `PPATable` (`folderPath`,`collectionId`,`collectionName`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhotoFolderBase value) {
                // String fields are tested first so that a null is bound as SQL NULL and is never
                // passed to bindString.
                if (value.getFolderPath() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFolderPath());
                }
                // collectionId is a primitive long, so it is always bound and can never be NULL.
                stmt.bindLong(2, value.getCollectionId());
                if (value.getCollectionName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCollectionName());
                }
            }
        };
        // The photo adapter writes all thirteen PPTable columns, id included.
        this.__insertionAdapterOfPrivatePhotoModel = new EntityInsertionAdapter<PrivatePhotoModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0. A model that still has id 0
                // therefore does not target a row with id 0, while a model with, say, id 42 hits
                // the row with id 42, and OR REPLACE overwrites that row.
                return "INSERT OR REPLACE INTO `PPTable` (`id`,`originPath`,`newPath`,`timeStamp`,`parentPath`,`collectionId`,`collectionName`,`mimeType`,`dateToken`,`displayName`,`width`,`height`,`fileSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivatePhotoModel value) {
                // The raw id is bound here, and the SQL turns 0 into NULL. Binding anything other
                // than getId here would change which rows a re-insert replaces.
                stmt.bindLong(1, value.getId());
                if (value.originPath == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.originPath);
                }
                if (value.newPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.newPath);
                }
                // timeStamp, collectionId, dateToken and fileSize are primitives, so they are
                // bound without a null check.
                stmt.bindLong(4, value.timeStamp);
                if (value.parentPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.parentPath);
                }
                stmt.bindLong(6, value.collectionId);
                if (value.collectionName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.collectionName);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mimeType);
                }
                stmt.bindLong(9, value.dateToken);
                if (value.displayName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.displayName);
                }
                // width and height are read as ints and widened to long for bindLong. Reads
                // convert them back with getInt.
                stmt.bindLong(11, value.width);
                stmt.bindLong(12, value.height);
                stmt.bindLong(13, value.fileSize);
            }
        };
        // The video adapter has the same shape as the photo adapter. A single resolution text
        // column takes the place of width and height, so it has twelve placeholders instead of
        // thirteen.
        this.__insertionAdapterOfPrivateVideoModel = new EntityInsertionAdapter<PrivateVideoModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) maps an id of 0 to NULL here too. The bind indexes below run from 1
                // to 12 in exactly this column order.
                return "INSERT OR REPLACE INTO `PVTable` (`id`,`originPath`,`newPath`,`timeStamp`,`parentPath`,`collectionId`,`collectionName`,`mimeType`,`dateToken`,`displayName`,`resolution`,`fileSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivateVideoModel value) {
                // The id goes first, matching the nullif placeholder. Each later index lines up
                // with the column list in createQuery.
                stmt.bindLong(1, value.getId());
                if (value.originPath == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.originPath);
                }
                if (value.newPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.newPath);
                }
                stmt.bindLong(4, value.timeStamp);
                if (value.parentPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.parentPath);
                }
                stmt.bindLong(6, value.collectionId);
                if (value.collectionName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.collectionName);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mimeType);
                }
                stmt.bindLong(9, value.dateToken);
                if (value.displayName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.displayName);
                }
                // resolution is a nullable string, unlike the numeric width and height of photos,
                // so it gets the same null check as the other text fields.
                if (value.resolution == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.resolution);
                }
                // fileSize is the twelfth and last placeholder. Adding a column means adding a
                // placeholder and shifting nothing before it.
                stmt.bindLong(12, value.fileSize);
            }
        };
        // Folder insert for PPVTable. The SQL and binding are the same as for PPATable except for
        // the table name.
        this.__insertionAdapterOfVideoFolderBase = new EntityInsertionAdapter<VideoFolderBase>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE means inserting the same folder twice leaves the first stored row
                // untouched.
                return "INSERT OR IGNORE INTO `PPVTable` (`folderPath`,`collectionId`,`collectionName`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoFolderBase value) {
                if (value.getFolderPath() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFolderPath());
                }
                stmt.bindLong(2, value.getCollectionId());
                if (value.getCollectionName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCollectionName());
                }
            }
        };
        // Deletes PPTable rows by primary id. A model whose id has no stored row deletes nothing
        // and raises no error.
        this.__deletionAdapterOfPrivatePhotoModel = new EntityDeletionOrUpdateAdapter<PrivatePhotoModel>(__db) {
            @Override
            public String createQuery() {
                // Only the id appears in the WHERE clause, so two models with different paths but
                // the same id delete the same row.
                return "DELETE FROM `PPTable` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivatePhotoModel value) {
                // The id is the only value bound, since the query has a single placeholder.
                stmt.bindLong(1, value.getId());
            }
        };
        // Video counterpart of the photo delete adapter, working against PVTable by id.
        this.__deletionAdapterOfPrivateVideoModel = new EntityDeletionOrUpdateAdapter<PrivateVideoModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PVTable` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivateVideoModel value) {
                // As with photos, only the id is bound. The rest of the model is ignored.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    /**
     * Inserts a list of photo folders in one transaction. Entries that clash with stored rows are
     * skipped because of OR IGNORE.
     */
    @Override
    public void insertCollectionList(List<? extends PhotoFolderBase> entries) {
        // Fails fast if the caller is inside a coroutine-based Room transaction on this thread,
        // where this blocking transaction must not be opened.
        __db.assertNotSuspendingTransaction();
        // The whole list shares one transaction. If insert throws partway through, endTransaction
        // runs without the success mark and every row from this call is rolled back.
        __db.beginTransaction();
        try {
            // The adapter runs its compiled statement once per element. An empty list runs nothing
            // and commits an empty transaction.
            __insertionAdapterOfPhotoFolderBase.insert(entries);
            // Reached only when every insert has returned. Without this mark, endTransaction would
            // discard the inserts.
            __db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, on success or failure, so the database is never left
            // inside an open transaction.
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces a list of photos atomically. If two entries share a non-zero id, the
     * later one overwrites the earlier, because each runs OR REPLACE in list order.
     */
    @Override
    public void insertPhotoList(List<? extends PrivatePhotoModel> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each photo whose id is 0 is stored with a NULL id, as set up in the adapter's SQL.
            __insertionAdapterOfPrivatePhotoModel.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces a list of videos atomically, with the same OR REPLACE and nullif
     * handling as the photo list.
     */
    @Override
    public void insertVideoList(List<? extends PrivateVideoModel> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The statement runs once per video in list order, so for duplicate ids the last one
            // wins.
            __insertionAdapterOfPrivateVideoModel.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts video folder rows into PPVTable in one transaction. For duplicates the first one
     * wins, since later clashes are ignored.
     */
    @Override
    public void insertAlbumEntryList(List<? extends VideoFolderBase> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Uses the OR IGNORE adapter for PPVTable, not the photo folder adapter.
            __insertionAdapterOfVideoFolderBase.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Varargs form of insertPhotoList. It has the same transaction and replace behaviour, applied
     * to an array.
     */
    @Override
    public void insertPhotos(PrivatePhotoModel... entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The array overload of insert runs the statement once per element.
            __insertionAdapterOfPrivatePhotoModel.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Varargs form of insertCollectionList, writing to PPATable with OR IGNORE.
     */
    @Override
    public void insertCollections(PhotoFolderBase... entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPhotoFolderBase.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Varargs form of insertVideoList. Each video is inserted or replaced inside one transaction.
     */
    @Override
    public void insertVideos(PrivateVideoModel... entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPrivateVideoModel.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Varargs form of insertAlbumEntryList. Each entry goes to PPVTable, and clashing entries are
     * skipped.
     */
    @Override
    public void insertAlbumEntries(VideoFolderBase... entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVideoFolderBase.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the listed videos by id in one transaction, so either all matching rows go or none
     * do.
     */
    @Override
    public void deleteVideoList(List<? extends PrivateVideoModel> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entry. The count of removed rows it returns
            // is not used, so callers cannot tell how many ids matched.
            __deletionAdapterOfPrivateVideoModel.handleMultiple(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes photos by id in one transaction. Entries without a matching stored row are simply
     * no-ops.
     */
    @Override
    public void deletePhotos(PrivatePhotoModel... entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the id-only delete for each photo in the array.
            __deletionAdapterOfPrivatePhotoModel.handleMultiple(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Varargs form of deleteVideoList, with the same all-or-nothing transaction.
     */
    @Override
    public void deleteVideos(PrivateVideoModel... entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPrivateVideoModel.handleMultiple(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of deletePhotos. Each PPTable row whose id matches an entry is removed atomically.
     */
    @Override
    public void deletePhotoList(List<? extends PrivatePhotoModel> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPrivatePhotoModel.handleMultiple(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every PPATable folder with its photos attached, and refreshes whenever PPTable or
     * PPATable changes.
     */
    @Override
    public LiveData<List<PhotoFolder>> getAllAlbums() {
        final String _sql = "SELECT * FROM PPATable";
        // The query has no arguments, so it is bound once here and reused on every rerun of the
        // callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both tables are watched, because a change to photos alone must also refresh the folders
        // that embed them. The true flag marks that this query reads within a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"PPTable", "PPATable"}, true, new Callable<List<PhotoFolder>>() {
            @Override
            public List<PhotoFolder> call() throws Exception {
                // The folder read and the photo lookup in the helper run in one transaction, so
                // the photos attached match the folders read.
                __db.beginTransaction();
                try {
                    // The cursor is read twice, once to collect keys and once to build folders, so
                    // it is rewound between the passes.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        // Missing columns throw here. The relation helper instead tolerates them
                        // by checking for -1.
                        final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folderPath");
                        final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                        final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                        // Maps each folderPath to the list that will receive that folder's photos.
                        // ArrayMap keeps keys in an index order the helper relies on for chunking.
                        final ArrayMap<String, ArrayList<PrivatePhotoModel>> _collectionPhotoList = new ArrayMap<String, ArrayList<PrivatePhotoModel>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfFolderPath);
                            // Folder rows that share a folderPath share one list, so a duplicate
                            // path does not query its photos twice.
                            if (_collectionPhotoList.get(_tmpKey) == null) {
                                _collectionPhotoList.put(_tmpKey, new ArrayList<PrivatePhotoModel>());
                            }
                        }
                        // Moving to position -1 puts the cursor before the first row again, so the
                        // next moveToNext reads row 0.
                        _cursor.moveToPosition(-1);
                        // Fills every list in the map in place by querying PPTable on parentPath.
                        // It must run before the second pass, which reads those lists.
                        __fetchRelationshipPPTableAscomMytoolsApplockSharedModelHidephotoPrivatePhotoModel(_collectionPhotoList);
                        // Pre-sized to the folder row count, since exactly one PhotoFolder is
                        // built per row.
                        final List<PhotoFolder> _result = new ArrayList<PhotoFolder>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final String _item_1;
                            _item_1 = _cursor.getString(_cursorIndexOfFolderPath);
                            final long _item_2;
                            _item_2 = _cursor.getLong(_cursorIndexOfCollectionId);
                            final String _item_3;
                            _item_3 = _cursor.getString(_cursorIndexOfCollectionName);
                            ArrayList<PrivatePhotoModel> _tmpPhotos;
                            final String _tmpKey_1;
                            // The key is read again for this row so the lookup uses the same
                            // folderPath that the first pass stored.
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfFolderPath);
                            _tmpPhotos = _collectionPhotoList.get(_tmpKey_1);
                            // Falls back to an empty list, so a folder is never given a null photo
                            // list.
                            if (_tmpPhotos == null) {
                                _tmpPhotos = new ArrayList<PrivatePhotoModel>();
                            }
                            final PhotoFolder _item;
                            _item = new PhotoFolder(_item_1,_item_2,_item_3);
                            // Photos are attached after construction through the setter. The video
                            // folder instead takes its list in the constructor.
                            _item.setPhotos(_tmpPhotos);
                            _result.add(_item);
                        }
                        // Marks the read-only transaction successful so that endTransaction
                        // commits rather than rolls back.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The query object is returned to Room's shared pool only when this callable is
            // collected, because the LiveData may run it many times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every PPTable row as a photo model and refreshes when PPTable changes. There is no
     * ORDER BY, so rows come back in whatever order SQLite yields.
     */
    @Override
    public LiveData<List<PrivatePhotoModel>> getAllPhotos() {
        final String _sql = "SELECT * FROM PPTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only PPTable is watched, and a single query needs no surrounding transaction, hence
        // false.
        return __db.getInvalidationTracker().createLiveData(new String[] {"PPTable"}, false, new Callable<List<PrivatePhotoModel>>() {
            @Override
            public List<PrivatePhotoModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
                    final int _cursorIndexOfNewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "newPath");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    final int _cursorIndexOfDateToken = CursorUtil.getColumnIndexOrThrow(_cursor, "dateToken");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    // Pre-sized to the row count. One model is added per row, in cursor order.
                    final List<PrivatePhotoModel> _result = new ArrayList<PrivatePhotoModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PrivatePhotoModel _item;
                        final String _tmpOriginPath;
                        _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
                        final String _tmpNewPath;
                        _tmpNewPath = _cursor.getString(_cursorIndexOfNewPath);
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        final String _tmpParentPath;
                        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final String _tmpCollectionName;
                        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                        final String _tmpMimeType;
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final long _tmpDateToken;
                        _tmpDateToken = _cursor.getLong(_cursorIndexOfDateToken);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        // The constructor takes displayName first, which differs from the column
                        // order. Keep this argument order when adding fields.
                        _item = new PrivatePhotoModel(_tmpDisplayName,_tmpOriginPath,_tmpNewPath,_tmpTimeStamp,_tmpParentPath,_tmpCollectionId,_tmpCollectionName,_tmpMimeType,_tmpDateToken,_tmpWidth,_tmpHeight,_tmpFileSize);
                        final long _tmpId;
                        // The id is not a constructor argument, so it is read separately and
                        // applied with setId, or else every loaded photo would keep its default
                        // id.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the photos whose collectionName equals the argument, newest timeStamp first. For
     * example, a photo stamped 200 comes before one stamped 100.
     */
    @Override
    public LiveData<List<PrivatePhotoModel>> getPhotosByCollection(String collectionName) {
        final String _sql = "SELECT * FROM PPTable WHERE collectionName = ? ORDER BY timeStamp DESC";
        // Acquired with room for one bound argument. The value is bound once here, before the
        // LiveData is created, and then fixed for its lifetime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name is bound as NULL. In SQL, collectionName = NULL is never true, so a null
        // argument always yields an empty list.
        if (collectionName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionName);
        }
        // Only PPTable is watched. Changes to folder rows do not rerun this query.
        return __db.getInvalidationTracker().createLiveData(new String[] {"PPTable"}, false, new Callable<List<PrivatePhotoModel>>() {
            @Override
            public List<PrivatePhotoModel> call() throws Exception {
                // Unlike the folder queries, this one is not wrapped in a transaction, since a
                // single SELECT is read from one cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
                    final int _cursorIndexOfNewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "newPath");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    final int _cursorIndexOfDateToken = CursorUtil.getColumnIndexOrThrow(_cursor, "dateToken");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final List<PrivatePhotoModel> _result = new ArrayList<PrivatePhotoModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PrivatePhotoModel _item;
                        final String _tmpOriginPath;
                        _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
                        final String _tmpNewPath;
                        _tmpNewPath = _cursor.getString(_cursorIndexOfNewPath);
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        final String _tmpParentPath;
                        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final String _tmpCollectionName;
                        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                        final String _tmpMimeType;
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final long _tmpDateToken;
                        _tmpDateToken = _cursor.getLong(_cursorIndexOfDateToken);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        // Built with the same argument order as in getAllPhotos, then given its id
                        // below.
                        _item = new PrivatePhotoModel(_tmpDisplayName,_tmpOriginPath,_tmpNewPath,_tmpTimeStamp,_tmpParentPath,_tmpCollectionId,_tmpCollectionName,_tmpMimeType,_tmpDateToken,_tmpWidth,_tmpHeight,_tmpFileSize);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    // The list keeps the SQL ordering, descending by timeStamp. Ties keep SQLite's
                    // order.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every PPVTable folder with its videos attached, and refreshes on any change to
     * PVTable or PPVTable.
     */
    @Override
    public LiveData<List<VideoFolder>> getAllPhotoVideoRefs() {
        final String _sql = "SELECT * FROM PPVTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both tables are watched, so adding or deleting a video refreshes the folder list that
        // holds it.
        return __db.getInvalidationTracker().createLiveData(new String[] {"PVTable", "PPVTable"}, true, new Callable<List<VideoFolder>>() {
            @Override
            public List<VideoFolder> call() throws Exception {
                // A transaction keeps the folder read and the video lookup consistent with each
                // other.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folderPath");
                        final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                        final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                        // One list per distinct folderPath. The helper fills these lists with
                        // PVTable rows.
                        final ArrayMap<String, ArrayList<PrivateVideoModel>> _collectionPhotoList = new ArrayMap<String, ArrayList<PrivateVideoModel>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfFolderPath);
                            // A repeated folderPath reuses the list already put, so the map has
                            // one entry per distinct path.
                            if (_collectionPhotoList.get(_tmpKey) == null) {
                                _collectionPhotoList.put(_tmpKey, new ArrayList<PrivateVideoModel>());
                            }
                        }
                        // Rewinds the cursor so the building loop below starts again from the
                        // first folder row.
                        _cursor.moveToPosition(-1);
                        // Must run before the loop, because each VideoFolder is built with its
                        // finished list.
                        __fetchRelationshipPVTableAscomMytoolsApplockSharedModelHidephotoPrivateVideoModel(_collectionPhotoList);
                        final List<VideoFolder> _result = new ArrayList<VideoFolder>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final String _item_1;
                            _item_1 = _cursor.getString(_cursorIndexOfFolderPath);
                            final long _item_2;
                            _item_2 = _cursor.getLong(_cursorIndexOfCollectionId);
                            final String _item_3;
                            _item_3 = _cursor.getString(_cursorIndexOfCollectionName);
                            ArrayList<PrivateVideoModel> _tmpVideos;
                            final String _tmpKey_1;
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfFolderPath);
                            _tmpVideos = _collectionPhotoList.get(_tmpKey_1);
                            // Falls back to an empty list when the path has no entry, so a
                            // VideoFolder never gets null.
                            if (_tmpVideos == null) {
                                _tmpVideos = new ArrayList<PrivateVideoModel>();
                            }
                            final VideoFolder _item;
                            // The video list is passed straight to the constructor rather than set
                            // afterwards.
                            _item = new VideoFolder(_item_1,_item_2,_item_3,_tmpVideos);
                            _result.add(_item);
                        }
                        // Commits the read transaction. An exception before this line leaves it
                        // unmarked, so endTransaction rolls it back.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Returns the shared query object to the pool once the callable is collected, as in
            // the other LiveData reads.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every PVTable row as a video model and refreshes when PVTable changes. The query
     * sets no order.
     */
    @Override
    public LiveData<List<PrivateVideoModel>> getAllVideos() {
        final String _sql = "SELECT * FROM PVTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"PVTable"}, false, new Callable<List<PrivateVideoModel>>() {
            @Override
            public List<PrivateVideoModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
                    final int _cursorIndexOfNewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "newPath");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    final int _cursorIndexOfDateToken = CursorUtil.getColumnIndexOrThrow(_cursor, "dateToken");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    // Sized to the cursor count. Each row becomes one model.
                    final List<PrivateVideoModel> _result = new ArrayList<PrivateVideoModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PrivateVideoModel _item;
                        final String _tmpOriginPath;
                        _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
                        final String _tmpNewPath;
                        _tmpNewPath = _cursor.getString(_cursorIndexOfNewPath);
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        final String _tmpParentPath;
                        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final String _tmpCollectionName;
                        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                        final String _tmpMimeType;
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final long _tmpDateToken;
                        _tmpDateToken = _cursor.getLong(_cursorIndexOfDateToken);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        final String _tmpResolution;
                        // resolution is read as text, which may be null, in place of the photo
                        // width and height.
                        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        // The argument order starts with displayName and has resolution before
                        // fileSize. The id is set separately below.
                        _item = new PrivateVideoModel(_tmpDisplayName,_tmpOriginPath,_tmpNewPath,_tmpTimeStamp,_tmpParentPath,_tmpCollectionId,_tmpCollectionName,_tmpMimeType,_tmpDateToken,_tmpResolution,_tmpFileSize);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        // Applies the stored id, which the constructor does not take.
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the videos in one collection, newest first. A null name yields no rows, since = NULL
     * never matches.
     */
    @Override
    public LiveData<List<PrivateVideoModel>> getVideosByCollection(String collectionName) {
        final String _sql = "SELECT * FROM PVTable WHERE collectionName = ? ORDER BY timeStamp DESC";
        // One placeholder, bound here once from the method argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Null is bound as SQL NULL, which leads to an empty result rather than an error.
        if (collectionName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionName);
        }
        // Watches only PVTable, so the list refreshes after video inserts or deletes.
        return __db.getInvalidationTracker().createLiveData(new String[] {"PVTable"}, false, new Callable<List<PrivateVideoModel>>() {
            @Override
            public List<PrivateVideoModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
                    final int _cursorIndexOfNewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "newPath");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    final int _cursorIndexOfDateToken = CursorUtil.getColumnIndexOrThrow(_cursor, "dateToken");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final List<PrivateVideoModel> _result = new ArrayList<PrivateVideoModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PrivateVideoModel _item;
                        final String _tmpOriginPath;
                        _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
                        final String _tmpNewPath;
                        _tmpNewPath = _cursor.getString(_cursorIndexOfNewPath);
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        final String _tmpParentPath;
                        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final String _tmpCollectionName;
                        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                        final String _tmpMimeType;
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final long _tmpDateToken;
                        _tmpDateToken = _cursor.getLong(_cursorIndexOfDateToken);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        final String _tmpResolution;
                        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        // Each row's fields go into the video constructor in its own argument
                        // order, which differs from the column order.
                        _item = new PrivateVideoModel(_tmpDisplayName,_tmpOriginPath,_tmpNewPath,_tmpTimeStamp,_tmpParentPath,_tmpCollectionId,_tmpCollectionName,_tmpMimeType,_tmpDateToken,_tmpResolution,_tmpFileSize);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    // The rows stay in descending timeStamp order, as set by the SQL.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fills the photo lists in the given map, keyed by folder path, with the PPTable rows whose
     * parentPath equals that key. Large maps are split into chunks so each query stays within
     * SQLite's bind parameter limit.
     */
    private void __fetchRelationshipPPTableAscomMytoolsApplockSharedModelHidephotoPrivatePhotoModel(
            final ArrayMap<String, ArrayList<PrivatePhotoModel>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        // An empty map would build an IN () clause with no placeholders, so it returns before
        // touching the database.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in chunks that fit the bind parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Each chunk map receives the same list objects as the caller's map, so photos added
            // through a chunk land in the caller's lists.
            ArrayMap<String, ArrayList<PrivatePhotoModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<PrivatePhotoModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _mapIndex = 0;
            final int _limit = _map.size();
            int _tmpIndex = 0;
            // Walks the map by index. With the limit at 999, 2100 keys are queried in chunks of
            // 999, 999 and 102.
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // When a chunk is full, it is queried by recursion and then replaced with a fresh
                // map. Reusing the filled map would query its keys again.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipPPTableAscomMytoolsApplockSharedModelHidephotoPrivatePhotoModel(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<PrivatePhotoModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Queries the final partial chunk. When the size is an exact multiple of the limit,
            // this count is 0 and nothing extra runs.
            if (_tmpIndex > 0) {
                __fetchRelationshipPPTableAscomMytoolsApplockSharedModelHidephotoPrivatePhotoModel(_tmpInnerMap);
            }
            // Returns after chunking so the full map is never queried in one statement.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // parentPath on each photo is matched against the folderPath keys of the map.
        _stringBuilder.append("SELECT `id`,`originPath`,`newPath`,`timeStamp`,`parentPath`,`collectionId`,`collectionName`,`mimeType`,`dateToken`,`displayName`,`width`,`height`,`fileSize` FROM `PPTable` WHERE `parentPath` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one placeholder per key, for example "?,?,?" for three keys, so the bind count
        // equals the key count.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in key-set order starting at index 1. Any order works because IN does not
        // depend on position.
        for (String _item : __mapKeySet) {
            // A null key is bound as NULL, which IN never matches, so a folder with a null path
            // stays with no photos.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Looks up the key column without throwing. If it is absent, the lists are left empty
            // and the method returns.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentPath");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These lookups return -1 for a missing column instead of throwing. Each field read
            // below checks for that.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndex(_cursor, "originPath");
            final int _cursorIndexOfNewPath = CursorUtil.getColumnIndex(_cursor, "newPath");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "timeStamp");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndex(_cursor, "parentPath");
            final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndex(_cursor, "collectionId");
            final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndex(_cursor, "collectionName");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(_cursor, "mimeType");
            final int _cursorIndexOfDateToken = CursorUtil.getColumnIndex(_cursor, "dateToken");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "fileSize");
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Finds the target list by the row's parentPath. Only rows whose key has a list in
                // this map are turned into models.
                final ArrayList<PrivatePhotoModel> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final PrivatePhotoModel _item_1;
                    final String _tmpOriginPath;
                    // A missing text column becomes null, and a missing numeric column below
                    // becomes 0, so a partial projection still yields models.
                    if (_cursorIndexOfOriginPath == -1) {
                        _tmpOriginPath = null;
                    } else {
                        _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
                    }
                    final String _tmpNewPath;
                    if (_cursorIndexOfNewPath == -1) {
                        _tmpNewPath = null;
                    } else {
                        _tmpNewPath = _cursor.getString(_cursorIndexOfNewPath);
                    }
                    final long _tmpTimeStamp;
                    if (_cursorIndexOfTimeStamp == -1) {
                        _tmpTimeStamp = 0;
                    } else {
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                    }
                    final String _tmpParentPath;
                    if (_cursorIndexOfParentPath == -1) {
                        _tmpParentPath = null;
                    } else {
                        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                    }
                    final long _tmpCollectionId;
                    if (_cursorIndexOfCollectionId == -1) {
                        _tmpCollectionId = 0;
                    } else {
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    }
                    final String _tmpCollectionName;
                    if (_cursorIndexOfCollectionName == -1) {
                        _tmpCollectionName = null;
                    } else {
                        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                    }
                    final String _tmpMimeType;
                    if (_cursorIndexOfMimeType == -1) {
                        _tmpMimeType = null;
                    } else {
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                    }
                    final long _tmpDateToken;
                    if (_cursorIndexOfDateToken == -1) {
                        _tmpDateToken = 0;
                    } else {
                        _tmpDateToken = _cursor.getLong(_cursorIndexOfDateToken);
                    }
                    final String _tmpDisplayName;
                    if (_cursorIndexOfDisplayName == -1) {
                        _tmpDisplayName = null;
                    } else {
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                    }
                    // Width and height default to 0 when their columns are absent.
                    final int _tmpWidth;
                    if (_cursorIndexOfWidth == -1) {
                        _tmpWidth = 0;
                    } else {
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                    }
                    final int _tmpHeight;
                    if (_cursorIndexOfHeight == -1) {
                        _tmpHeight = 0;
                    } else {
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                    }
                    final long _tmpFileSize;
                    if (_cursorIndexOfFileSize == -1) {
                        _tmpFileSize = 0;
                    } else {
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                    }
                    // Uses the same constructor argument order as the direct photo queries.
                    _item_1 = new PrivatePhotoModel(_tmpDisplayName,_tmpOriginPath,_tmpNewPath,_tmpTimeStamp,_tmpParentPath,_tmpCollectionId,_tmpCollectionName,_tmpMimeType,_tmpDateToken,_tmpWidth,_tmpHeight,_tmpFileSize);
                    // The id is applied only when the column exists. Otherwise the model keeps
                    // whatever id its constructor set.
                    if (_cursorIndexOfId != -1) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                    }
                    // Photos are appended in cursor order. The query has no ORDER BY, so order
                    // within a folder follows SQLite.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when parentPath is
            // missing.
            _cursor.close();
        }
    }

    /**
     * Video counterpart of the photo helper. It fills each list in the map with the PVTable rows
     * whose parentPath equals that list's key, chunking large maps the same way.
     */
    private void __fetchRelationshipPVTableAscomMytoolsApplockSharedModelHidephotoPrivateVideoModel(
            final ArrayMap<String, ArrayList<PrivateVideoModel>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        // Returns early for an empty map, so no IN clause without placeholders is ever built.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in chunks that fit the bind parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // The chunk map holds the caller's own list objects, so results written through it
            // reach the caller.
            ArrayMap<String, ArrayList<PrivateVideoModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<PrivateVideoModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _mapIndex = 0;
            final int _limit = _map.size();
            int _tmpIndex = 0;
            // Copies entries one by one into the current chunk, flushing each time the chunk
            // reaches the bind limit.
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is queried by recursion, which goes straight to the single-query
                // path, since its size does not exceed the limit.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipPVTableAscomMytoolsApplockSharedModelHidephotoPrivateVideoModel(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<PrivateVideoModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Handles the leftover keys after the last full chunk, if there are any.
            if (_tmpIndex > 0) {
                __fetchRelationshipPVTableAscomMytoolsApplockSharedModelHidephotoPrivateVideoModel(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects the twelve video columns and filters on parentPath, which matches the folderPath
        // keys.
        _stringBuilder.append("SELECT `id`,`originPath`,`newPath`,`timeStamp`,`parentPath`,`collectionId`,`collectionName`,`mimeType`,`dateToken`,`displayName`,`resolution`,`fileSize` FROM `PVTable` WHERE `parentPath` IN (");
        final int _inputSize = __mapKeySet.size();
        // One placeholder per key, so the argument count below equals the key count.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each key is bound in iteration order, with nulls bound as NULL. A null key therefore
        // collects no videos.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // If the result has no parentPath column, no row can be matched to a folder, so the
            // method returns with the lists untouched.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentPath");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndex(_cursor, "originPath");
            final int _cursorIndexOfNewPath = CursorUtil.getColumnIndex(_cursor, "newPath");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "timeStamp");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndex(_cursor, "parentPath");
            final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndex(_cursor, "collectionId");
            final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndex(_cursor, "collectionName");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(_cursor, "mimeType");
            final int _cursorIndexOfDateToken = CursorUtil.getColumnIndex(_cursor, "dateToken");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndex(_cursor, "resolution");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "fileSize");
            while (_cursor.moveToNext()) {
                // The row's parentPath selects the list to append to. A key with no list in this
                // map is passed over.
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<PrivateVideoModel> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final PrivateVideoModel _item_1;
                    final String _tmpOriginPath;
                    // Columns missing from the cursor fall back to null for text and 0 for
                    // numbers, as in the photo helper.
                    if (_cursorIndexOfOriginPath == -1) {
                        _tmpOriginPath = null;
                    } else {
                        _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
                    }
                    final String _tmpNewPath;
                    if (_cursorIndexOfNewPath == -1) {
                        _tmpNewPath = null;
                    } else {
                        _tmpNewPath = _cursor.getString(_cursorIndexOfNewPath);
                    }
                    final long _tmpTimeStamp;
                    if (_cursorIndexOfTimeStamp == -1) {
                        _tmpTimeStamp = 0;
                    } else {
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                    }
                    final String _tmpParentPath;
                    if (_cursorIndexOfParentPath == -1) {
                        _tmpParentPath = null;
                    } else {
                        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                    }
                    final long _tmpCollectionId;
                    if (_cursorIndexOfCollectionId == -1) {
                        _tmpCollectionId = 0;
                    } else {
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    }
                    final String _tmpCollectionName;
                    if (_cursorIndexOfCollectionName == -1) {
                        _tmpCollectionName = null;
                    } else {
                        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                    }
                    final String _tmpMimeType;
                    if (_cursorIndexOfMimeType == -1) {
                        _tmpMimeType = null;
                    } else {
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                    }
                    final long _tmpDateToken;
                    if (_cursorIndexOfDateToken == -1) {
                        _tmpDateToken = 0;
                    } else {
                        _tmpDateToken = _cursor.getLong(_cursorIndexOfDateToken);
                    }
                    final String _tmpDisplayName;
                    if (_cursorIndexOfDisplayName == -1) {
                        _tmpDisplayName = null;
                    } else {
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                    }
                    // resolution falls back to null when its column is absent.
                    final String _tmpResolution;
                    if (_cursorIndexOfResolution == -1) {
                        _tmpResolution = null;
                    } else {
                        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                    }
                    final long _tmpFileSize;
                    if (_cursorIndexOfFileSize == -1) {
                        _tmpFileSize = 0;
                    } else {
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                    }
                    // The model is built in constructor order, and its id is added afterwards if
                    // present.
                    _item_1 = new PrivateVideoModel(_tmpDisplayName,_tmpOriginPath,_tmpNewPath,_tmpTimeStamp,_tmpParentPath,_tmpCollectionId,_tmpCollectionName,_tmpMimeType,_tmpDateToken,_tmpResolution,_tmpFileSize);
                    if (_cursorIndexOfId != -1) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                    }
                    // Appends in cursor order. Videos within a folder have no guaranteed order,
                    // since the SQL sets none.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing in finally releases the cursor, whether the loop finishes or an exception
            // escapes.
            _cursor.close();
        }
    }
}
