/*
 * Queries the device's external images through a cursor loader, turns the cursor into a live list
 * of albums, and tracks which album is selected. It also starts hiding a list of photos and
 * reports whether that succeeded. Callers start the query with loadAlbums or restartLoader and a
 * LoaderManager. When the load finishes, the cursor goes to cursorMapper, and its live result is
 * reduced to a plain list. albumsObserver watches that list forever, publishes it to albums and
 * picks a selected album. selectedAlbumId is shared between selectAlbum and that observer, so a
 * reload keeps the current choice when it can.
 */
package com.evbebex.applock.ui.hidephoto.select.image

import android.app.Application
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.evbebex.applock.event.Resource
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.domain.factory.MediaFileStore
import com.evbebex.applock.shared.domain.factory.PhotoCursorMapper
import com.evbebex.applock.shared.model.hidephoto.PhotoAlbumModel
import com.evbebex.applock.shared.model.hidephoto.PhotoModel
import javax.inject.Inject

class PhotoAlbumViewModel @Inject constructor(
  application: Application,
  private val cursorMapper: PhotoCursorMapper,
  private val hideUseCase: MediaFileStore): AndroidViewModel(application) {

  private val albumsData = MutableLiveData<List<PhotoAlbumModel>>()
  private val selectedAlbumData = MutableLiveData<PhotoAlbumModel>()

  private var albumsSource: LiveData<List<PhotoAlbumModel>>? = null
  private var hideResult: LiveData<Boolean>? = null
  /**
   * Starts at 0 and becomes -1 when nothing is selected. Each new album list is searched for this
   * id.
   */
  private var selectedAlbumId = 0L

  val albums: LiveData<List<PhotoAlbumModel>>
    get() = albumsData

  val selectedAlbum: LiveData<PhotoAlbumModel>
    get() = selectedAlbumData

  private val loaderCallbacks: LoaderManager.LoaderCallbacks<Cursor> = object : LoaderManager.LoaderCallbacks<Cursor> {
    // Asks for every external image with the PROJECTION columns and no selection filter, newest
    // modification first.
    override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<Cursor> = CursorLoader(
        getApplication(),
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC"
    )

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
      // With a null cursor, albumsSource holds an empty list that nothing observes, so albums and
      // selectedAlbum keep their old values.
      if (cursor == null) {
        albumsSource = MutableLiveData<List<PhotoAlbumModel>>().apply {
          value = emptyList()
        }
        return
      }
      try {
        // Each Resource from the mapper passes through ResultListExtractor, so a result that is
        // not a success reaches the observer as an empty list. An Exception or OutOfMemoryError
        // during mapping is swallowed and leaves albums unchanged.
        albumsSource = cursor.let(cursorMapper::executeLive).map(ResultListExtractor)
        // Uses observeForever because a ViewModel has no lifecycle owner of its own, so onCleared
        // must detach the observer.
        albumsSource!!.observeForever(albumsObserver)
      } catch (ignored: Exception) {
      } catch (ignored: OutOfMemoryError) {

      }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
  }

  // Keeps the previously selected album when it is still in the new list, otherwise picks the first one.
  private val albumsObserver: Observer<List<PhotoAlbumModel>> = Observer { albums ->
    albumsData.value = albums
    if (!albums.isNullOrEmpty()) {
      albums.findAlbumById(selectedAlbumId)?.let(::selectAlbum) ?: selectAlbum(albums[0])
    } else {
      // A null or empty list selects the placeholder album with id -1.
      selectAlbum(null)
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Detaches albumsObserver from the current albumsSource so the forever observation ends with
    // the ViewModel.
    albumsSource?.removeObserver(albumsObserver)
  }

  /**
   * Destroys loader 0 first when it exists, so a fresh query runs and onLoadFinished is called
   * again with a new cursor.
   */
  fun restartLoader(loaderManager: LoaderManager) {
    if (loaderManager.getLoader<Cursor>(0) != null) {
      loaderManager.destroyLoader(0)
    }
    loaderManager.restartLoader(0, null, loaderCallbacks)
  }

  /**
   * Does nothing while any loader is running. Otherwise initLoader reuses an existing loader 0 and
   * its last cursor instead of querying again.
   */
  fun loadAlbums(loaderManager: LoaderManager) {
    if (loaderManager.hasRunningLoaders()) {
      return
    }
    loaderManager.initLoader(
      0,
      null, 
      loaderCallbacks
    )
  }

  /**
   * With a null or empty list, nothing is hidden and the returned LiveData never gets a value.
   */
  fun observeHideResult(owner: LifecycleOwner, items: List<PhotoModel>?): LiveData<Boolean> {
    if (items.isNullOrEmpty()) {
      return MutableLiveData()
    }
    // Drops this owner's observers from the previous hide result, so an earlier hide can no longer
    // report to it.
    hideResult?.removeObservers(owner)
    hideResult = items.let(hideUseCase::executeLive)
      .map(SuccessPredicate)
    return hideResult!!
  }

  /**
   * Both branches update selectedAlbumId together with selectedAlbumData, so the next album list
   * can look the selection up.
   */
  fun selectAlbum(album: PhotoAlbumModel?) {
    if (album != null) {
      selectedAlbumId = album.id
      selectedAlbumData.value = album
    } else {
      selectedAlbumId = -1
      // The id -1 with a blank name marks "no album" for observers of selectedAlbum.
      selectedAlbumData.value = PhotoAlbumModel(-1L, "")
    }
  }

  private fun List<PhotoAlbumModel>?.findAlbumById(id: Long): PhotoAlbumModel? {
    // A null list or an id that is not present yields null. With duplicate ids, the first match
    // wins.
    return this?.firstOrNull { it.id == id }
  }

  private object ResultListExtractor: Function1<Resource<List<PhotoAlbumModel>>, List<PhotoAlbumModel>> {
    override fun invoke(result: Resource<List<PhotoAlbumModel>>): List<PhotoAlbumModel> {
      // A non-Success resource, or a Success whose data is null, yields an empty list.
      return (result as? Resource.Success)?.data ?: emptyList()
    }
  }

  // True only for a successful result whose value is true.
  private object SuccessPredicate: Function1<Resource<Boolean>, Boolean> {
    override fun invoke(result: Resource<Boolean>): Boolean = (result as? Resource.Success)?.data == true
  }

  companion object {

    /**
     * The columns the loader requests, so the cursor handed to cursorMapper contains exactly
     * these.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private val PROJECTION = arrayOf(
      MediaStore.Images.ImageColumns._ID,
      MediaStore.Images.ImageColumns.DATA,
      MediaStore.Images.ImageColumns.DISPLAY_NAME,
      MediaStore.Images.ImageColumns.BUCKET_ID,
      MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
      MediaStore.Images.ImageColumns.MIME_TYPE,
      MediaStore.Images.ImageColumns.DATE_ADDED,
      MediaStore.Images.ImageColumns.DATE_MODIFIED,
      MediaStore.Images.ImageColumns.DATE_TAKEN,
      MediaStore.Images.ImageColumns.SIZE,
      MediaStore.Images.ImageColumns.WIDTH,
      MediaStore.Images.ImageColumns.HEIGHT
    )
  }
}
