/*
 * Loads external-storage videos from MediaStore and exposes them as album lists, a current
 * selection and import progress. A CursorLoader with id 0 queries the PROJECTION columns,
 * newest-modified first. onLoadFinished hands the cursor to VideoFileRepository and maps the
 * resulting Resource to a plain list. videosObserver, registered with observeForever, republishes
 * that list and re-picks the selection. Imports run through VideoMetadataStore, whose progress
 * callback feeds progress and whose Resource result becomes a Boolean; onCleared detaches both the
 * forever observer and the progress listener.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.app.Application
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore.Video.Media
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.loader.app.LoaderManager.LoaderCallbacks
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.evbebex.applock.event.Resource
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.domain.factory.VideoFileRepository
import com.evbebex.applock.shared.domain.factory.VideoMetadataStore
import com.evbebex.applock.shared.model.hidephoto.VideoAlbum
import com.evbebex.applock.shared.model.hidephoto.VideoModel
import javax.inject.Inject

class PrivateVideoViewModel @Inject constructor(application: Application, private val repository: VideoFileRepository, private val hideUseCase : VideoMetadataStore) : AndroidViewModel(application) {

    private val videosData = MutableLiveData<List<VideoAlbum>>()
    val videos: LiveData<List<VideoAlbum>>
        get() = videosData
    private val _selectedVideo = MutableLiveData<VideoAlbum>()
    val selectedVideo: LiveData<VideoAlbum>
        get() = _selectedVideo

    private val progressData =  MutableLiveData<Int>()
    val progress : LiveData<Int> = progressData


    private var videosSource: LiveData<List<VideoAlbum>?>? = null
    var importResult: LiveData<Boolean>? = null

    /**
     * Starts at 0 before any album is chosen, and is set to -1 when the placeholder album is
     * selected because no albums exist.
     */
    private var selectedId : Long = 0

    init {
        // postValue accepts calls from any thread, unlike setValue, so the store may report
        // progress from background work.
        hideUseCase.progressListener = {progressData.postValue(it)}
    }

    val loaderCallbacks: LoaderCallbacks<Cursor> =
        object : LoaderCallbacks<Cursor> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
                CursorLoader(
                    getApplication(), Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                    Media.DATE_MODIFIED + " DESC",
                )

            override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
                if (cursor != null) {
                    try {
                        // observeForever is used because the view model has no LifecycleOwner of
                        // its own, and the observer must be removed by hand in onCleared.
                        videosSource = repository
                            .executeLive(cursor)
                            .map(ResourceListMapper)
                        videosSource!!.observeForever(videosObserver)
                    } catch (ignored: Exception) {
                    } catch (error: OutOfMemoryError) {
                    }
                } else {
                    videosSource = MutableLiveData<List<VideoAlbum>?>().apply {
                        value = emptyList()
                    }
                }
            }

            override fun onLoaderReset(loader: Loader<Cursor>) =
                Unit
        }

    override fun onCleared() {
        super.onCleared()
        videosSource?.removeObserver(videosObserver)
        hideUseCase.progressListener = null
    }

    fun importVideos(owner: LifecycleOwner, items: List<VideoModel>?): LiveData<Boolean> {
        if(!items.isNullOrEmpty()) {
            // Observers of the previous import are dropped before importResult is replaced.
            importResult?.removeObservers(owner)
            importResult = hideUseCase.executeLive(items).map(SuccessPredicate)
            return importResult!!
        }
        // Null or empty input returns a LiveData that never emits, and importResult keeps whatever
        // it held before.
        return MutableLiveData()
    }


    /**
     * A null album becomes selectedId -1 and a placeholder VideoAlbum(-1, "") rather than null, so
     * every call here gives selectedVideo a non-null value.
     */
    fun selectVideo(video: VideoAlbum?) {
        if(video != null) {
            selectedId = video.collectionId
            _selectedVideo.value = video
        } else {
            selectedId = -1
            _selectedVideo.value = VideoAlbum(-1, "")
        }
    }

    fun cancelHide() {
        hideUseCase.cancelled = true
    }

    private fun findVideoInList(list: List<VideoAlbum>?, id: Long): VideoAlbum? {
        if(list != null)
        list.forEach {
            if (it.collectionId == id) return it
        }
        return null
    }

    /**
     * Keeps the earlier choice when it survives a reload. With selectedId 42, a list with ids [7,
     * 42] reselects 42, a list with [7, 9] falls back to 7, and an empty list selects the -1
     * placeholder.
     */
    private val videosObserver = Observer<List<VideoAlbum>?> { videos ->
        videosData.value = videos
            if(!videos.isNullOrEmpty()) {
                findVideoInList(videos, selectedId)?.let {
                    selectVideo(it)
                    return@Observer
                }
                selectVideo(videos[0])
            } else {
                selectVideo(null)
            }
    }

    private object ResourceListMapper : Function1<Resource<List<VideoAlbum>>, List<VideoAlbum>?> {

        /**
         * Loading and error states both become an empty list, so a failed load reaches the screen
         * as an empty album list.
         */
        override fun invoke(imagesResource: Resource<List<VideoAlbum>>): List<VideoAlbum> =
            when (imagesResource) {
                is Resource.Success -> imagesResource.data
                else -> emptyList()
            }
    }


    fun startLoading(loader : LoaderManager) {
        // Skips while a load is in flight. Otherwise initLoader either creates loader 0 or reuses
        // the existing one and delivers its last cursor again.
        if(loader.hasRunningLoaders()) return
        loader.initLoader(0, null, loaderCallbacks)
    }

    fun restartLoading(loader : LoaderManager) {
        // Loader 0 is destroyed first so that restartLoader builds a new CursorLoader and runs the
        // query again.
        loader.getLoader<Cursor>(0)?.run { loader.destroyLoader(0) }
        loader.restartLoader(0, null, loaderCallbacks)
    }

    private object SuccessPredicate : Function1<Resource<Boolean>, Boolean> {

        /**
         * Only a Success carrying true yields true. A failure, a loading state or a Success with
         * false all yield false.
         */
        override fun invoke(resource: Resource<Boolean>): Boolean =
            resource is Resource.Success && resource.data
    }

    companion object {

        /**
         * These are the columns the cursor carries into repository.executeLive.
         */
        private val PROJECTION: Array<String> =
            arrayOf(
                Media._ID,
                Media.DATA,
                Media.DISPLAY_NAME,
                Media.BUCKET_ID,
                Media.BUCKET_DISPLAY_NAME,
                Media.TITLE,
                Media.DATE_ADDED,
                Media.DATE_MODIFIED,
                Media.DATE_TAKEN,
                Media.SIZE,
                Media.DURATION,
                Media.RESOLUTION,
                Media.MIME_TYPE,
            )
    }
}
