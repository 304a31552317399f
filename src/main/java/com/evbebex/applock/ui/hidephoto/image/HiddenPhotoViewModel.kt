/*
 * Supplies the hidden-photo screen with an album's photos straight from the DAO and runs the
 * delete and unhide use cases, mapping their Resource results to a plain Boolean. The latest
 * delete and unhide result LiveData are each kept so that starting a new run first detaches the
 * caller's observers from the previous one.
 */
package com.evbebex.applock.ui.hidephoto.image

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.data.json.map
import com.evbebex.applock.event.Resource
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.domain.factory.DeletePhotosUseCase
import com.evbebex.applock.shared.domain.factory.MediaRepository
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import javax.inject.Inject

class HiddenPhotoViewModel @Inject constructor(app: Application,
                                               private val photoRepository: PrivatePhotoDao,
                                               private val deleteUseCase: DeletePhotosUseCase,
                                               private val unhideUseCase: MediaRepository
                                               ) : AndroidViewModel(app) {

    /**
     * The latest unhide and delete results are each replaced by the next call for their operation.
     */
    private var unhideResult: LiveData<Boolean>? = null
    private var deleteResult: LiveData<Boolean>? = null

    fun loadPhotos(albumName: String): LiveData<List<PrivatePhotoModel>> {
        return photoRepository.getPhotosByCollection(albumName)
    }

    fun unhidePhotos(owner: LifecycleOwner, photos: List<PrivatePhotoModel>?) : LiveData<Boolean> {
        // A null list yields LiveData that never emits, so no observer is called for it.
        if (photos == null) return MutableLiveData()
        // Removes the owner's observers from the previous run, so a repeated unhide does not
        // report through the old result as well.
        unhideResult?.removeObservers(owner)
        unhideResult = unhideUseCase.executeLive(photos).map(UnhideSuccessMapper)
        return unhideResult!!
    }

    fun deletePhotos(owner: LifecycleOwner, photos: List<PrivatePhotoModel>?): LiveData<Boolean> {
        if (photos == null) return MutableLiveData()
        // Removes the owner's observers from the previous delete result before it is replaced.
        deleteResult?.removeObservers(owner)
        deleteResult = deleteUseCase.executeLive(photos).map(DeleteSuccessMapper)
        return deleteResult!!
    }


    private object UnhideSuccessMapper : ((Resource<Boolean>) -> Boolean) {
        override fun invoke(source: Resource<Boolean>): Boolean {
            // Only Success with data true maps to true; an error, any other Resource state, or
            // Success(false) all map to false.
            return source is Resource.Success && source.data
        }

    }

    private object DeleteSuccessMapper : ((Resource<Boolean>) -> Boolean) {
        override fun invoke(source: Resource<Boolean>): Boolean {
            // Same rule as UnhideSuccessMapper: only a Success holding true counts as a successful
            // delete.
            return source is Resource.Success && source.data
        }
    }
}
