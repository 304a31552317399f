/*
 * Supplies the app list: getApps builds a LiveData that, each time refresh sets refreshTrigger,
 * queries installed apps through the use case, turns the result into a list with
 * ResourceToListMapper, marks each app's isSelected from AppLockManager's lock state and sorts it.
 * lockApp and unlockApp only change the stored lock state, which the list shows after the next
 * refresh.
 */
package com.evbebex.applock.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.data.json.map
import com.evbebex.applock.data.json.switchMap
import com.evbebex.applock.shared.domain.InstalledAppUseCase
import com.evbebex.applock.shared.model.AppModel
import javax.inject.Inject

class AppListViewModel @Inject constructor(application: Application,
                                           private val appRepository : AppLockManager,
                                           private val installedAppUseCase : InstalledAppUseCase) : AndroidViewModel(application) {

    /**
     * Reloads the apps, so the observed list is sorted again by the new lock state.
     */
    fun notifyAppsChanged() {
        refresh()
    }

    /**
     * Holds no value until refresh sets one.
     */
    private val refreshTrigger = MutableLiveData<Boolean>()

    fun getApps(): LiveData<List<AppModel>> = refreshTrigger.switchMap {
        installedAppUseCase.executeLive("")
            .map(ResourceToListMapper)
            .map {
                    it.forEach {
                        it.isSelected = appRepository.isAppLocked(it);
                    }
                it.toMutableList().sorted()
            }
    }
    fun refresh() {

        refreshTrigger.value = true
    }

    fun lockApp(app : AppModel) {

        appRepository.lockPackage(app.packageName)
    }
    fun unlockApp(app : AppModel) {
        appRepository.unlockPackage(app.packageName)
    }
}
