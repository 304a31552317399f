package com.evbebex.applock.ui.hidephoto.preview.video

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.event.Resource
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.domain.factory.PreferenceStore
import com.evbebex.applock.shared.domain.factory.VideoRepository
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.commonutil.BrowserUtils
import java.io.File
import javax.inject.Inject

/**
 * Exposes progress, delete and restore results for one video preview; the progress listener is held
 * for the ViewModel's whole lifetime.
 */
class VideoPreviewViewModel @Inject constructor(
    application: Application,
    private val videoRepository: VideoRepository,
    private val preferenceStore: PreferenceStore,
) : AndroidViewModel(application) {
    private val progressData = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressData

    private var deleteResult: LiveData<Boolean>? = null
    var restoreResult: LiveData<Boolean>? = null

    init {
        // Uses postValue because the listener may be called off the main thread.
        preferenceStore.progressCallback = {
            progressData.postValue(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the listener so the store stops posting into a cleared ViewModel.
        preferenceStore.progressCallback = null
    }

    fun restoreVideo(owner: LifecycleOwner, model: PrivateVideoModel): LiveData<Boolean> {
        // Drops the owner's observers on the previous request so only the latest restore result
        // reaches the screen.
        restoreResult?.removeObservers(owner)
        restoreResult = preferenceStore.executeLive(listOf(model)).map(RestoreSuccessFilter)
        return restoreResult!!.also { lastResult = it }
    }

    /**
     * The result of the delete or unhide started last (null before the first), which the progress
     * dialog waits on.
     */
    fun done(): LiveData<Boolean>? = lastResult
    private var lastResult: LiveData<Boolean>? = null

    fun cancelRestore() {
        preferenceStore.cancelled = true
    }

    fun deleteVideo(owner: LifecycleOwner, model: PrivateVideoModel): LiveData<Boolean> {
        // Same as restore: observers of an earlier delete request on this owner are removed before
        // replacing it.
        deleteResult?.removeObservers(owner)
        deleteResult = videoRepository.executeLive(listOf(model)).map(DeleteSuccessFilter)
        return deleteResult!!.also { lastResult = it }
    }

    // True only for a successful result carrying true
    private object RestoreSuccessFilter : (Resource<Boolean>) -> Boolean {
        override fun invoke(resource: Resource<Boolean>): Boolean {
            return resource is Resource.Success && resource.data
        }
    }

    // True only for a successful result carrying true
    private object DeleteSuccessFilter : (Resource<Boolean>) -> Boolean {
        override fun invoke(resource: Resource<Boolean>): Boolean {
            return resource is Resource.Success && resource.data
        }
    }

    /**
     * Throws if the model has no display name or no intent can be built for the file.
     */
    fun shareVideo(context: Context ,model: PrivateVideoModel){
        val intent = BrowserUtils.getOpenFileIntent(model.displayName!!, File(model.newPath))
        // Assigning flags replaces any flags the intent already had, leaving only read permission
        // on the shared URI.
        intent!!.flags =  Intent.FLAG_GRANT_READ_URI_PERMISSION


        context.startActivity(intent)
    }
}
