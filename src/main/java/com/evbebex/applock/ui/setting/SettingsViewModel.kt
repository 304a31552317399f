/*
 * Exposes the app lock settings held in AppLockSettings to the UI as LiveData, plain getters,
 * setters and toggles, plus fingerprint hardware detection through FingerprintHandler. Each toggle
 * reads the current flag from the store and writes back its negation, so the store stays the only
 * holder of the value. Among the toggles, only toggleLockService acts beyond the store, starting
 * or stopping LockService.
 */
package com.evbebex.applock.ui.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.password.FingerprintHandler
import com.evbebex.applock.service.LockService
import com.evbebex.applock.settings.AppLockSettings
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    application: Application,
    private val fingerprintHandler: FingerprintHandler,
    private val settingsStore: AppLockSettings
) : AndroidViewModel(application) {

    /**
     * Backing holder for fingerprintHardwareLive; stays null until that getter first runs.
     */
    private val fingerprintHardwareLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Custom getters, so every read returns whatever LiveData the store exposes at that moment; no
     * copy is kept here.
     */
    val appLockLive: LiveData<Boolean>
        get() = settingsStore.appLockLiveData

    val coverLive: LiveData<Boolean>
        get() = settingsStore.coverLiveData

    val fakeIconLive: LiveData<Boolean>
        get() = settingsStore.fakeIconLiveData

    val hidePathLive: LiveData<Boolean>
        get() = settingsStore.hidePathLiveData

    /**
     * Read-then-write: if isThreeMinutesEnabled is true, this calls setThreeMinutes(false), and a
     * second call flips it back.
     */
    fun toggleThreeMinutes() {
        settingsStore.setThreeMinutes(!settingsStore.isThreeMinutesEnabled)
    }

    fun toggleFingerprint() {
        settingsStore.setFingerprint(!settingsStore.isFingerprintEnabled)
    }

    fun toggleHidePath() {
        settingsStore.setHidePath(!settingsStore.isHidePathEnabled)
    }

    fun isCoverEnabled(): Boolean {
        return settingsStore.isCoverEnabled
    }

    fun isFingerprintHardwareDetected(): Boolean {
        // Reading fingerprintHardwareLive fills the value on first access, so this never returns null; false
        // is only a fallback.
        return fingerprintHardwareLive.value ?: false
    }

    /**
     * Also read by toggleNewAppLock to pick the value to store.
     */
    fun isNewAppLocked(): Boolean {
        return settingsStore.isNewAppLock
    }

    fun isServiceEnabled(): Boolean {
        return settingsStore.isAppLockEnabled
    }

    fun isFingerprintEnabled(): Boolean {
        return settingsStore.isFingerprintEnabled
    }

    fun isIntruderAlertEnabled(): Boolean {
        return settingsStore.isIntruderAlertOn
    }

    fun isUninstallLockEnabled(): Boolean {
        return settingsStore.isUninstallLockEnabled
    }

    val intruderAlertLive: LiveData<Boolean>
        get() = settingsStore.intruderAlertLiveData

    val threeMinutesLive: LiveData<Boolean>
        get() = settingsStore.threeMinutesLiveData

    val screenOffLive: LiveData<Boolean>
        get() = settingsStore.screenOffLiveData

    val randomKeyboardLive: LiveData<Boolean>
        get() = settingsStore.randomKeyboardLiveData

    val uninstallLockLive: LiveData<Boolean>
        get() = settingsStore.uninstallLockLiveData

    val vibrateLive: LiveData<Boolean>
        get() {
            return settingsStore.vibrateLiveData
        }

    /**
     * Delegates straight to fingerprintHandler.reset(); no settings are changed.
     */
    fun resetFingerprintHandler() {
        fingerprintHandler.reset()
    }

    /**
     * Flag and service move together: enabling sets isAppLockEnabled to true before
     * LockService.start, and disabling clears it before LockService.stop.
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
     * Returns the new value so the caller can show it directly; for example, a stored false gives
     * b = true, which is saved and then returned.
     */
    fun toggleNewAppLock(): Boolean {
        val b = !isNewAppLocked()
        setNewAppLock(b)
        return b
    }

    fun toggleNotificationLock() {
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

    fun setCoverEnabled(enable: Boolean) {
        settingsStore.setCover(enable)
    }

    /**
     * Changes only the stored flag; unlike toggleLockService, it neither starts nor stops
     * LockService.
     */
    fun setServiceEnabled(enable: Boolean) {
        settingsStore.isAppLockEnabled = enable
    }

    fun setFingerprintEnabled(enable: Boolean) {
        settingsStore.setFingerprint(enable)
    }

    fun setIntruderAlertEnabled(enable: Boolean) {
        settingsStore.setIntruderAlert(enable)
    }

    fun setUninstallLockEnabled(enable: Boolean) {
        settingsStore.setUninstallLock(enable)
    }

    /**
     * Lazily seeded once from fingerprintHandler.isHardwareDetected(); later reads return the cached
     * value without asking again.
     */
    val fingerprintHardwareLive: LiveData<Boolean>
        get() {
            // MutableLiveData.value may only be assigned on the main thread, so the first read of
            // this getter has to happen there.
            if (fingerprintHardwareLiveData.value == null) {
                fingerprintHardwareLiveData.value = fingerprintHandler.isHardwareDetected()
            }
            return fingerprintHardwareLiveData
        }

    val fingerprintLive: LiveData<Boolean>
        get() = settingsStore.fingerprintLiveData
}
