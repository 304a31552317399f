/*
 * Shared fixtures for the vault tests: an in-memory MediaStore, helpers that seed and read gallery
 * media, the private folder and the vault database, and navigation to the vault and its albums. A
 * test calls vaultSetUp, adds media with addMedia, fills the vault with hideAllThroughTheApp, then
 * opens screens with openVault, openPhotoAlbum or openVideoAlbum. Hold takes the place of the
 * LiveData task executor, so a test can freeze a use case's result on its worker thread and
 * inspect the screen in the meantime. Checks read the MediaStore through the content resolver and
 * the vault through a separate read-only SQLite connection.
 */
package com.evbebex.applock.ui.hidephoto

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.evbebex.applock.AppState
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.event.Resource
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDb
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.domain.factory.MediaFileStore
import com.evbebex.applock.shared.domain.factory.PhotoCursorMapper
import com.evbebex.applock.shared.domain.factory.VideoFileRepository
import com.evbebex.applock.shared.domain.factory.VideoMetadataStore
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.hidephoto.image.AlbumPhotosActivity
import com.evbebex.applock.ui.hidephoto.image.HidePhotoFragment
import com.evbebex.applock.ui.hidephoto.video.AlbumVideosActivity
import com.evbebex.applock.ui.hidephoto.video.HideVideoFragment
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.tap
import com.evbebex.applock.ui.useTheme
import com.evbebex.applock.ui.waitUntil
import com.google.android.material.tabs.TabLayout
import com.privac.tools.applock.R
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric has no MediaStore provider: the test registers this one for the "media" authority.
 * Images and videos are two tables of an in-memory SQLite database, so the app's queries, inserts
 * and deletes (with their selections and sort orders) run for real.
 */
class TestMediaProvider : ContentProvider() {
    /**
     * Set in onCreate; every call below relies on onCreate having run first.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each registration of the provider starts
        // with empty tables.
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) {
            // Both tables share one schema holding every column addMedia writes, so photo and
            // video queries find the same columns.
            db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT," +
                " title TEXT, bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, date_added INTEGER," +
                " date_modified INTEGER, datetaken INTEGER, _size INTEGER, width INTEGER, height INTEGER," +
                " duration INTEGER, resolution TEXT)")
        }
        return true
    }

    /**
     * Any URI with a "video" path segment goes to the video table; every other URI, the images one
     * included, goes to images.
     */
    private fun table(uri: Uri) = if ("video" in uri.pathSegments) "video" else "images"

    /**
     * Setting the notification URI lets observers on that URI hear the notifyChange that insert
     * and delete send.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query(table(uri), projection, selection, args, null, null, sort)
            .apply { setNotificationUri(context!!.contentResolver, uri) }

    /**
     * The new row id is appended to the URI it was inserted at; for example, the first image gives
     * the images URI followed by /1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))
            .also { context!!.contentResolver.notifyChange(uri, null) }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        db.delete(table(uri), selection, args).also { context!!.contentResolver.notifyChange(uri, null) }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        db.update(table(uri), values, selection, args)

    override fun getType(uri: Uri): String? = null
}

/**
 * Read anew on each access, so it is always the running test's application.
 */
val app get() = RuntimeEnvironment.getApplication()

/**
 * A PIN chosen and set and the first run done, as the guide leaves them, and the test's MediaStore.
 */
fun vaultSetUp() {
    // Runs in order: PIN, theme, then the provider, so screens and addMedia find all three.
    setUpPassword(PIN)
    useTheme(ThemeRepository.getDefaultPinTheme())
    // Registers TestMediaProvider under the "media" authority that MediaStore's content URIs use,
    // so the app's resolver calls land in it.
    Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
}

const val PIN = "1234"

/**
 * A media file on external storage with its MediaStore row, as the camera leaves it; with
 * [onDisk] false only the row, without a path (as on newer Android).
 */
fun addMedia(video: Boolean, album: String, name: String, onDisk: Boolean = true, modified: Long = 1_600_000_000L): File {
    // Placed under DCIM/<album>, so the parent folder carries the same name as the bucket written
    // below.
    val file = File(Environment.getExternalStorageDirectory(), "DCIM/$album/$name")
    if (onDisk) {
        file.parentFile!!.mkdirs()
        // Writes 4096 bytes, matching the SIZE column; the bytes only fill the file.
        file.writeBytes(ByteArray(4096) { it.toByte() })
    }
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DATA, if (onDisk) file.path else null)
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.TITLE, name)
        // The bucket id comes from the album name's hash, so files added to the same album share a
        // bucket; two "Camera" files make one album tile.
        put(MediaStore.MediaColumns.BUCKET_ID, album.hashCode())
        put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, album)
        put(MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
        // DATE_ADDED and DATE_MODIFIED are in seconds, while DATE_TAKEN is in milliseconds, as
        // MediaStore keeps them.
        put(MediaStore.MediaColumns.DATE_ADDED, modified)
        put(MediaStore.MediaColumns.DATE_MODIFIED, modified)
        put(MediaStore.MediaColumns.DATE_TAKEN, TAKEN)
        put(MediaStore.MediaColumns.SIZE, 4096)
        put(MediaStore.MediaColumns.WIDTH, 640)
        put(MediaStore.MediaColumns.HEIGHT, 480)
        // RESOLUTION goes into image rows as well, since both tables share the column.
        put(MediaStore.Video.VideoColumns.RESOLUTION, "640x480")
        put(MediaStore.MediaColumns.DURATION, 1000)
    }
    app.contentResolver.insert(mediaUri(video), values)
    return file
}

/**
 * The same instant as addMedia's default modified value, 1_600_000_000 seconds, written in
 * milliseconds.
 */
const val TAKEN = 1_600_000_000_000L

/** A column of the MediaStore row of [file], null when there is no row. */
fun mediaValue(video: Boolean, file: File, column: String): String? =
    app.contentResolver.query(mediaUri(video), arrayOf(column), MediaStore.MediaColumns.DATA + " = ?", arrayOf(file.path), null)!!
        .use { if (it.moveToFirst()) it.getString(0) else null }

fun mediaUri(video: Boolean): Uri =
    if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

/** The _data of every MediaStore row. */
fun mediaRows(video: Boolean): List<String> =
    app.contentResolver.query(mediaUri(video), arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
        // Reads rows until the cursor runs out or a null _data turns up, because a null ends the
        // sequence.
        generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
    }

/** The vault holds no photo (or video): no private file, no row. */
fun assertVaultEmpty(video: Boolean) {
    // Both sides must be empty: no file in the private folder and no row in the vault table.
    assertEquals(emptyList<File>(), privateFiles(video))
    assertEquals(0, vaultRows(video))
}

/** The files in the app's private folder for photos or videos. */
fun privateFiles(video: Boolean): List<File> =
    File(app.filesDir, if (video) "security/videos" else "security/photos").listFiles()?.toList() ?: emptyList()

/** Rows of the vault's table (PPTable photos, PVTable videos), read beside the app's connection. */
fun vaultRows(video: Boolean): Int {
    val path = app.getDatabasePath(PrivatePhotoDb.DB_NAME)
    // Until the database file exists there are no rows, and opening a missing file read-only would
    // throw.
    if (!path.exists()) return 0
    // A separate read-only connection, so counting neither goes through nor changes the app's Room
    // instance.
    return SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT count(*) FROM " + if (video) "PVTable" else "PPTable", null).use { it.moveToFirst(); it.getInt(0) }
    }
}

/**
 * What the vault holds after the user hid every photo (or video) in the MediaStore: the app's own
 * mapper and hide use case run, on a database instance of the test's, closed before the app opens
 * its own.
 */
fun hideAllThroughTheApp(video: Boolean) {
    // allowMainThreadQueries is needed because the use cases run synchronously here on the test
    // thread, which Robolectric treats as the main thread.
    val db = Room.databaseBuilder(app, PrivatePhotoDb::class.java, PrivatePhotoDb.DB_NAME)
        .allowMainThreadQueries().build()
    try {
        // With no projection and no selection, every row is read, so everything in the MediaStore
        // at this moment gets hidden.
        val hidden = app.contentResolver.query(mediaUri(video), null, null, null, null)!!.use { cursor ->
            if (video) {
                // The mapper groups the cursor rows into albums; the casts fail the test if either
                // step returns anything other than Success.
                val albums = (VideoFileRepository().executeNow(cursor) as Resource.Success).data
                VideoMetadataStore(app, db.getPhotoDao()).executeNow(albums.flatMap { it.videos!! })
            } else {
                val albums = (PhotoCursorMapper().executeNow(cursor) as Resource.Success).data
                MediaFileStore(app, db.getPhotoDao()).executeNow(albums.flatMap { it.photos!! })
            }
        }
        // Fails unless the store's Boolean result is true.
        check((hidden as Resource.Success).data)
    } finally {
        // Closed in finally, so that even after a failure none of the test's connections stays
        // open when the app opens the same file.
        db.close()
    }
}

/**
 * Holds the app's background work on its thread at the first LiveData post whose stack matches
 * [at], until [release]: so a test sees the screen while the work is on (progress) or acts then
 * (cancel). It is installed as the executor through which the app's LiveData post.
 */
class Hold(private val at: (List<StackTraceElement>) -> Boolean) : TaskExecutor() {
    /**
     * Posts that are not held go through the default executor.
     */
    private val default = DefaultTaskExecutor()
    /**
     * held opens when a post is caught and released opens when the test lets it go. Each latch
     * counts only once, so at most one post is ever held.
     */
    private val held = CountDownLatch(1)
    private val released = CountDownLatch(1)

    init {
        // Installed in the constructor, so a Hold catches posts from the moment it is made; it
        // must be made before the action whose result it holds.
        ArchTaskExecutor.getInstance().setDelegate(this)
    }

    override fun postToMainThread(runnable: Runnable) {
        // The stack is read on the posting thread, so it shows which code is posting. Once held
        // has counted down, later posts pass straight through.
        if (held.count > 0 && at(Thread.currentThread().stackTrace.toList())) {
            held.countDown()
            // Blocks the posting thread until release; the post then goes ahead unchanged.
            released.await()
        }
        default.postToMainThread(runnable)
    }

    override fun executeOnDiskIO(runnable: Runnable) = default.executeOnDiskIO(runnable)
    override fun isMainThread() = default.isMainThread

    /**
     * Fails after 10 seconds if no matching post came, for example when the Hold was made after
     * the work had already finished.
     */
    fun awaitHeld() = assertTrue("held", held.await(10, TimeUnit.SECONDS))

    fun release() {
        released.countDown()
        // Clearing the delegate puts the default executor back for later posts and later tests.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /**
     * Both factories return a new Hold, so calling either one installs it at once. results()
     * excludes stacks with a compute frame, so only a post from outside compute is held.
     */
    companion object {
        /** At the result of a use case, once its work is done. */
        fun results() = Hold { frames ->
            frames.any { it.className.startsWith(UseCase::class.java.name) } && frames.none { it.methodName == "compute" }
        }

        /** Inside the work of [type]'s use case. */
        fun inside(type: Class<*>) = Hold { frames -> frames.any { it.className == type.name } }
    }
}

/**
 * The text of the TextView with that id inside this view.
 */
fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The vault as the user opens it from the home screen, having passed the gate there. */
fun openVault(): VaultPhotoActivity {
    // Marks the app as in the foreground, as the home gate leaves it, so the vault does not add
    // its password fragment.
    AppState.isForeground = true
    return Robolectric.buildActivity(VaultPhotoActivity::class.java).setup().get()
}

/** The album of hidden photos the vault lists first, opened from the vault. */
fun openPhotoAlbum(): AlbumPhotosActivity {
    val vault = openVault()
    // Taps the first album tile; the returned screen is the one that tap started, with its type
    // taken from the return type.
    grid(vault.fragment<HidePhotoFragment>()!!.requireView()).item(0).tap()
    return vault.follow()
}

/** The album of hidden videos the vault lists first, opened from the vault's video tab. */
fun openVideoAlbum(): AlbumVideosActivity {
    val vault = openVault()
    // The video tab must be selected before its fragment is looked up and its first tile tapped.
    vault.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
    grid(vault.fragment<HideVideoFragment>()!!.requireView()).item(0).tap()
    return vault.follow()
}

/**
 * The list with id recycler_view inside the given view.
 */
fun grid(view: View): RecyclerView = view.findViewById(R.id.recycler_view)

/** The one fragment of type [T] on the screen, at any depth. */
inline fun <reified T : Fragment> FragmentActivity.fragment(): T? =
    supportFragmentManager.all().filterIsInstance<T>().singleOrNull()

/**
 * Walks child fragment managers recursively, each parent before its children, so dialogs and pages
 * nested in a fragment are found too.
 */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** The view of item [position] of the list, once it is laid out. */
fun RecyclerView.item(position: Int): View {
    // The adapter fills after loading and layout, so the holder only exists once the item is
    // bound.
    waitUntil("item $position") { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * The text of the latest toast, or null when no toast has been shown.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
