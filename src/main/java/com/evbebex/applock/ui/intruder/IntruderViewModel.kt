package com.evbebex.applock.ui.intruder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.data.json.map
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.intruder.Intruder
import javax.inject.Inject

/**
 * Each call passes straight through to the repository or to the lock settings; this class keeps no
 * state of its own.
 */
class IntruderViewModel @Inject constructor(
        application: Application,
        private val repository: IntruderRepository,
        private val lockManager: AppLockSettings
) : AndroidViewModel(application) {


    fun deleteIntruderAt(position: Int) {
        lockManager.setCodeEntry(position)
    }

    fun clearIntruders() {
        repository.clearIntruders()
    }

    fun refreshIntruders() {
        repository.resetNewTakeCount()
    }

    fun getIntruders(): LiveData<List<Intruder>> {
        // Each emitted list is re-sorted newest first before observers see it.
        return repository.getIntrudersLiveData().map(IntruderListSorter)
    }

    /**
     * Reads the current LiveData value without observing it, so this is null until the repository
     * has loaded a list. It returns the last element of the unsorted list.
     */
    fun getLatestIntruder(): Intruder? {
        return repository.getIntrudersLiveData().value?.lastOrNull()
    }

    fun getLockStatusLive() = lockManager.introSwitchLiveData

    fun getFailureCount() = lockManager.getCodeEntry()

    fun getUnlockCountLive() = lockManager.codeEntryLiveData

    fun isIntruderAlertEnabled() = lockManager.isIntroSwitchOn

    fun enableIntruderAlert() = lockManager.incrementCodeEntry()

    fun disableIntruderAlert() = lockManager.toggleIntroSwitch()

    fun setIntruderAlertEnabled(enabled: Boolean) {
        lockManager.isIntroSwitchOn = enabled
    }

    fun resetFailureCount() = lockManager.decrementCodeEntry()

    fun addIntruder(intruder: Intruder) {
        repository.removeIntruder(intruder)
    }


}
