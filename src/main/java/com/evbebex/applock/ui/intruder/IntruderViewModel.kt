/*
 * Gives the intruder screens the intruder records from IntruderRepository and the failed-entry and
 * alert settings from AppLockSettings. Most members forward directly to one of the two. Only the
 * intruder list adds work of its own, sorting the records newest first.
 */
package com.evbebex.applock.ui.intruder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.data.json.map
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.intruder.Intruder
import javax.inject.Inject

class IntruderViewModel @Inject constructor(
        application: Application,
        private val repository: IntruderRepository,
        private val lockManager: AppLockSettings
) : AndroidViewModel(application) {


    fun setFailureCount(count: Int) {
        lockManager.setCodeEntry(count)
    }

    fun clearIntruders() {
        repository.clearIntruders()
    }

    fun resetNewIntruderCount() {
        repository.resetNewTakeCount()
    }

    val intruders: LiveData<List<Intruder>> get() {
        // The repository's list is re-sorted newest first by IntruderListSorter each time it is
        // mapped.
        return repository.getIntrudersLiveData().map(IntruderListSorter)
    }

    /**
     * Reads the repository's raw list in its own order, not the sorted one. The result is null
     * when the LiveData holds no value yet or the list is empty.
     */
    val latestIntruder: Intruder? get() {
        return repository.getIntrudersLiveData().value?.lastOrNull()
    }

    fun getIntruderAlertLive() = lockManager.intruderAlertLiveData

    val failureCount get() = lockManager.getCodeEntry()

    fun getFailureCountLive() = lockManager.codeEntryLiveData

    var isIntruderAlertEnabled
        get() = lockManager.isIntruderAlertOn
        set(enabled) {
            lockManager.isIntruderAlertOn = enabled
        }

    fun incrementFailureCount() = lockManager.incrementCodeEntry()

    fun toggleIntruderAlert() = lockManager.toggleIntruderAlert()

    fun decrementFailureCount() = lockManager.decrementCodeEntry()

    fun deleteIntruder(intruder: Intruder) {
        repository.removeIntruder(intruder)
    }


}
