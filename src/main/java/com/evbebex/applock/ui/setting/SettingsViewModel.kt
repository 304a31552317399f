package com.evbebex.applock.ui.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.password.FingerprintHandler
import com.evbebex.applock.service.LockService
import com.evbebex.applock.settings.AppLockSettings
import javax.inject.Inject

/**
 * Thin wrapper over AppLockSettings: each toggle reads the current stored value and writes its
 * negation, and the store's LiveData reports the change.
 */
class SettingsViewModel @Inject constructor(
    application: Application,
    private val passwordManager: FingerprintHandler,
    private val settingsStore: AppLockSettings
) : AndroidViewModel(application) {

    private val lockStateLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val autoLockLive: LiveData<Boolean>
        get() = settingsStore.appLockLiveData

    val screenLockLive: LiveData<Boolean>
        get() = settingsStore.coverLiveData

    val stealthLive: LiveData<Boolean>
        get() = settingsStore.fakeIconLiveData

    val hidePathLive: LiveData<Boolean>
        get() = settingsStore.hidePathLiveData

    fun toggleThreeMinutes() {
        settingsStore.setThreeMinutes(!settingsStore.isThreeMinutesEnabled)
    }

    fun toggleStealthMode() {
        settingsStore.setFingerprint(!settingsStore.isFingerprintEnabled)
    }

    fun toggleHidePath() {
        settingsStore.setHidePath(!settingsStore.isHidePathEnabled)
    }

    fun isAutoLockEnabled(): Boolean {
        return settingsStore.isCoverEnabled
    }

    fun isLockEnabled(): Boolean {
        // Reading lockStateLive fills the value on first access, so this never returns null; false
        // is only a fallback.
        return lockStateLive.value ?: false
    }

    fun isNewAppLocked(): Boolean {
        return settingsStore.isNewAppLock
    }

    fun isServiceEnabled(): Boolean {
        return settingsStore.isAppLockEnabled
    }

    fun isStealthEnabled(): Boolean {
        return settingsStore.isFingerprintEnabled
    }

    fun isTimeoutEnabled(): Boolean {
        return settingsStore.isIntroSwitchOn
    }

    fun isFingerprintLockEnabled(): Boolean {
        return settingsStore.isUninstallLockEnabled
    }

    val serviceLive: LiveData<Boolean>
        get() = settingsStore.introSwitchLiveData

    val threeMinutesLive: LiveData<Boolean>
        get() = settingsStore.threeMinutesLiveData

    val screenOffLive: LiveData<Boolean>
        get() = settingsStore.screenOffLiveData

    val randomKeyboardLive: LiveData<Boolean>
        get() = settingsStore.randomKeyboardLiveData

    val timeoutLive: LiveData<Boolean>
        get() = settingsStore.uninstallLockLiveData

    val vibrateLive: LiveData<Boolean>
        get() {
            return settingsStore.vibrateLiveData
        }

    fun resetPassword() {
        passwordManager.reset()
    }

    /**
     * Stored flag and running service are switched together so they stay in step.
     */
    fun toggleLockService() {
        if (settingsStore.isAppLockEnabled) {
            settingsStore.isAppLockEnabled = false
            LockService.stop(getApplication())
        } else {
            settingsStore.isAppLockEnabled = true
            LockService.start(getApplication())
        }
    }

    /**
     * Returns the new value so the caller can update its switch without waiting for an observer.
     */
    fun toggleNewAppLock(): Boolean {
        val b = !isNewAppLocked()
        setNewAppLock(b)
        return b
    }

    fun toggleFingerprintLock() {
        settingsStore.setNotificationLock(!settingsStore.isNotificationLockEnabled)
    }

    fun toggleScreenOff() {
        settingsStore.setScreenOff(!settingsStore.isScreenOffEnabled)
    }

    fun toggleRandomKeyboard() {
        settingsStore.setRandomKeyboard(!settingsStore.isRandomKeyboardEnabled())
    }

    fun toggleVibrate() {
        settingsStore.setVibrate(!settingsStore.isVibrateEnabled)
    }

    private fun setNewAppLock(b: Boolean) {
        settingsStore.setNewAppLock(b)
    }

    fun setThreeMinutes(enable: Boolean) {
        settingsStore.setCover(enable)
    }

    fun setServiceEnabled(enable: Boolean) {
        settingsStore.isAppLockEnabled = enable
    }

    fun setScreenLock(enable: Boolean) {
        settingsStore.setFingerprint(enable)
    }

    fun setHidePath(enable: Boolean) {
        settingsStore.setIntroSwitch(enable)
    }

    fun setTimeoutEnabled(enable: Boolean) {
        settingsStore.setUninstallLock(enable)
    }

    /**
     * Lazily seeded once from passwordManager.isHardwareDetected(); later reads return the cached
     * value without asking again.
     */
    val lockStateLive: LiveData<Boolean>
        get() {
            if (lockStateLiveData.value == null) {
                lockStateLiveData.value = passwordManager.isHardwareDetected()
            }
            return lockStateLiveData
        }

    val newAppLockLive: LiveData<Boolean>
        get() = settingsStore.fingerprintLiveData
}
