/*
 * Supplies the photo folder screen with data. It loads all albums from the DAO as LiveData and
 * exposes only those that contain photos. It also derives whether to show the uninstall tip, using
 * a forever observer on the raw album list that is registered in init and removed in onCleared.
 * The tip also depends on a stored preference, which hideUninstallTip turns off.
 */
package com.evbebex.applock.ui.hidephoto.image

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.model.hidephoto.PhotoFolder
import com.evbebex.commonutil.CommonUtil
import javax.inject.Inject

class HidePhotoViewModel @Inject constructor(
    application: Application, private val repository: PrivatePhotoDao,
    private val preferences: CommonUtil
) :
    AndroidViewModel(application) {

    private val _uninstallTip = MutableLiveData<Boolean>()

    /**
     * The tip is shown only when at least one album exists (counting empty albums, since this
     * reads the raw list) and the preference, which defaults to true, has not been turned off.
     */
    private val listObserver = Observer<List<PhotoFolder>?> {
        _uninstallTip.value =
            (it != null && it.isNotEmpty() && preferences.getBoolean(
                UNINSTALL_TIP_KEY,
                true
            ))
    }


    private val photosLiveData: LiveData<List<PhotoFolder>> =
        repository.getAllAlbums()

    val uninstallTip: LiveData<Boolean>
        get() = _uninstallTip

    val visiblePhotos: LiveData<List<PhotoFolder>>
        get() = photosLiveData.map { photos -> photos.filter { it.photoCount > 0 } }

    init {
        // observeForever keeps the tip flag current without a lifecycle owner, which is why
        // onCleared removes the observer by hand.
        photosLiveData.observeForever(listObserver)
    }

    override fun onCleared() {
        super.onCleared()
        photosLiveData.removeObserver(listObserver)
    }

    fun hideUninstallTip() {
        // The preference is stored so the tip stays hidden later; the value is also set directly
        // because the observer reacts only to album changes.
        preferences.putBoolean(UNINSTALL_TIP_KEY, false)
        _uninstallTip.value = false
    }

    companion object{
        private const val UNINSTALL_TIP_KEY = "KEY_VAULT_UNINSTALL_TIP"
    }
}
