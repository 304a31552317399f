/*
 * Holds guide state shared across the guide fragments: a progress value, a completion signal, the
 * apps chosen for locking, and the app list loaded on demand. Fingerprint and security-question
 * choices are written straight to AppLockSettings.
 */
package com.evbebex.applock.ui.guide

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.event.Resource
import com.evbebex.applock.data.json.map
import com.evbebex.applock.data.json.switchMap
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.domain.guide.GuideAppUseCase
import com.evbebex.applock.shared.model.AppModel
import javax.inject.Inject

class GuideViewModel @Inject constructor(
    application: Application,
    private val appRepository: AppLockManager,
    private val guideAppUseCase: GuideAppUseCase,
    private val appSettings: AppLockSettings
) : AndroidViewModel(application) {

    private val nextStepTrigger = MutableLiveData<Boolean>()
    private val completeTrigger = MutableLiveData<Boolean>()
    /**
     * Read-only view of completeTrigger, exposed through complete.
     */
    private val completeData: LiveData<Boolean> = completeTrigger

    private var selectedApps: List<AppModel>? = null
    private val progressState = MutableLiveData<Int>()
    private val progressData: LiveData<Int> = progressState

    /**
     * Read from appSettings on every access; nothing is cached here.
     */
    val isFingerprintEnabled: Boolean
        get() = appSettings.isFingerprintEnabled

    /**
     * Becomes true only when the app list load yields a Resource.Success.
     */
    var isGuideShown: Boolean = false
        private set

    val complete: LiveData<Boolean>
        get() = completeData

    fun onNextStep() {
        nextStepTrigger.value = true
    }

    fun onComplete() {
        completeTrigger.value = true
    }

    fun getProgress(): LiveData<Int> {
        return progressData
    }

    fun submitSelectedApps() {
        // Does nothing until setSelectedApps has been called; the whole stored list is passed to
        // lockAll.
        selectedApps?.let { appRepository.lockAll(it) }
    }

    fun setFingerprintEnabled(enabled: Boolean) {
        appSettings.setFingerprint(enabled)
    }

    fun setSelectedApps(apps: List<AppModel>) {
        selectedApps = apps
    }

    fun setProgress(value: Int) {
        progressState.value = value
    }

    fun saveSecurityQuestion(index: Int, answer: String) {
        appSettings.setSecurityIndex(index)
        appSettings.setSecurityAnswer(answer)
    }

    /**
     * The getter builds a new chain on every read, so an observer should keep one reference. The
     * switchMap lambda calls the use case with an empty argument. A Resource.Success yields its
     * data and marks the guide as shown, while any other result yields an empty list.
     */
    val appsData: LiveData<List<AppModel>>
        get() = switchMap(nextStepTrigger) {
            map(guideAppUseCase.executeLive("")) { result ->
                if (result is Resource.Success) {
                    isGuideShown = true
                    result.data
                } else emptyList()
            }
        }
}
