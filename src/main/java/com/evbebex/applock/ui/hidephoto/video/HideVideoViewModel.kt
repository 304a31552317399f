/*
 * Supplies the hidden-video screen with the DAO's folder list and a flag for the uninstall tip.
 * The folder LiveData is observed forever from init, so the tip flag updates even when no screen
 * is observing, and onCleared removes that observer. getVideos() exposes the same source after
 * dropping folders with no videos.
 */
package com.evbebex.applock.ui.hidephoto.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.model.hidephoto.VideoFolder
import com.evbebex.commonutil.CommonUtil
import javax.inject.Inject

class HideVideoViewModel @Inject constructor(
    application: Application,
    privatePhotoDao: PrivatePhotoDao,
    private val prefsManager: CommonUtil,
) : AndroidViewModel(application) {
    private val uninstallTipVisible = MutableLiveData<Boolean>()
    val uninstallTipLiveData: LiveData<Boolean> get() = uninstallTipVisible

    private val videos = privatePhotoDao.getAllPhotoVideoRefs()

    fun getVideos() = videos.map(VideoCountFilter)

    // The uninstall tip shows once there are hidden videos, unless it was dismissed before
    private val videosObserver = Observer<List<VideoFolder>> {
        // This reads the unfiltered list, so a folder whose videoCount is 0 still makes the tip
        // visible while getVideos() is empty.
        uninstallTipVisible.value = !it.isNullOrEmpty() && prefsManager.getBoolean(UNINSTALL_TIP_KEY, true)
    }

    init {
        videos.observeForever(videosObserver)
    }

    override fun onCleared() {
        super.onCleared()
        videos.removeObserver(videosObserver)
    }

    fun hideUninstallTip() {
        // The preference is written first, so later emissions of videos recompute the flag as
        // false and keep the tip hidden.
        prefsManager.putBoolean(UNINSTALL_TIP_KEY, false)
        uninstallTipVisible.value = false
    }

    // Keeps only the folders that still contain videos
    private object VideoCountFilter : (List<VideoFolder>) -> List<VideoFolder> {
        override fun invoke(input: List<VideoFolder>) = input.filter { it.videoCount > 0 }
    }

    companion object {
        private const val UNINSTALL_TIP_KEY = "KEY_VAULT_UNINSTALL_TIP"
    }
}
