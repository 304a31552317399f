/*
 * Supplies the video list for a collection and runs delete and unhide, turning each Resource
 * stream into a Boolean success stream. Unhide progress reaches this class through a callback
 * installed in init and removed in onCleared, and is re-published as progress. cancelUnhide only
 * sets a flag on the unhide use case. Each delete or unhide call detaches the caller's observers
 * from the previous result of that kind before returning a new one.
 */
package com.evbebex.applock.ui.hidephoto.video

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evbebex.applock.data.json.map
import com.evbebex.applock.event.Resource
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.domain.factory.PreferenceStore
import com.evbebex.applock.shared.domain.factory.VideoRepository
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import javax.inject.Inject

/**
 * Dependencies go by injected type, not by name, so repository reads videos, deleteUseCase deletes
 * them, and unhideUseCase unhides them, reporting progress and taking a cancel.
 */
class HiddenVideoViewModel @Inject constructor(
    application: Application,
    private val repository: PrivatePhotoDao,
    private val deleteUseCase: VideoRepository,
    private val unhideUseCase: PreferenceStore
) : AndroidViewModel(application) {


    /**
     * Kept private and mutable; callers only see the read-only progress view.
     */
    private val progressData = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressData

    init {
        // postValue is used so the progress can be delivered from any thread.
        unhideUseCase.progressCallback = {
            progressData.postValue(it)

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the callback so the use case stops posting into this cleared view model.
        unhideUseCase.progressCallback = null
    }

    fun cancelUnhide() {
        unhideUseCase.cancelled = true
    }


    /**
     * Returns the repository stream unchanged; the fragment does the SelectableItem mapping.
     */
    fun loadVideos(collection: String) = repository.getVideosByCollection(collection)

    private object DeleteSuccessPredicate  : (Resource<Boolean>) -> Boolean {
        override fun invoke(c: Resource<Boolean>): Boolean {
            // True only for a Success carrying true; any other Resource state, or Success(false),
            // maps to false.
            return c is Resource.Success && c.data
        }
    }

    /**
     * Last delete stream, held only so the next call can detach old observers from it.
     */
    private var deleteResult : LiveData<Boolean>? = null

    fun delete(owner : LifecycleOwner, models: List<PrivateVideoModel>?): LiveData<Boolean> {
        if (models == null) {
            // A null list gets a MutableLiveData with no value, so observers are never called.
            return MutableLiveData()
        } else {
            // Without this, a second delete would also fire the first delete's observer for the
            // same owner.
            deleteResult?.removeObservers(owner)
            val result = deleteUseCase.executeLive(models).map(DeleteSuccessPredicate)
            deleteResult = result
            return result
        }
    }

    private object UnhideSuccessPredicate : (Resource<Boolean>) -> Boolean {
        override fun invoke(c: Resource<Boolean>): Boolean {
             return c is Resource.Success && c.data
        }
    }

    /**
     * Plays the same role as deleteResult but is public.
     */
    var unhideResult : LiveData<Boolean>? = null

    fun unhide(owner : LifecycleOwner, models: List<PrivateVideoModel>?): LiveData<Boolean> {
        if (models == null) {
            return MutableLiveData()
        } else {
            // Detaches the owner from the previous unhide stream so older results do not show a
            // second toast.
            unhideResult?.removeObservers(owner)
            val result = unhideUseCase.executeLive(models).map(UnhideSuccessPredicate)
            unhideResult = result
            return result
        }
    }

}
