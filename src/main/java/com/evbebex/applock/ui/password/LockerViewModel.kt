/*
 * Holds the lock screen state that the PIN and pattern fragments share by fetching it scoped to
 * their parent fragment. Password storage and matching go to AppLockManager, theme reads and
 * writes to ThemeRepository, and switches to AppLockSettings. FingerprintHandler events come back
 * through a callback and are posted on verifyResult as AuthState values, while stateLive carries
 * STATE_NONE or STATE_RETRY to the PIN keypad. Fingerprint listening runs from startListening or
 * startSession until stopListening, and onCleared releases the handler.
 */
package com.evbebex.applock.ui.password

import android.app.Application
import androidx.core.util.ObjectsCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.password.AuthState
import com.evbebex.applock.password.FingerprintCallback
import com.evbebex.applock.password.FingerprintHandler
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.theme.LockerTheme
import javax.inject.Inject

class LockerViewModel
@Inject
internal constructor(
    application: Application,
    private val passwordStore: AppLockManager,
    private val themeRepository: ThemeRepository,
    private val settings: AppLockSettings,
    private val lockController: FingerprintHandler
) : AndroidViewModel(application) {

    val themeLive: LiveData<LockerTheme>
        get() = themeRepository.currentThemeLiveData

    val stateLive = MutableLiveData<Int>()
    private val _verifyResult = MutableLiveData<AuthState>()
    val verifyResult: LiveData<AuthState>
        get() = _verifyResult

    // Holds the attempt budget, overwritten by the tries left that a mismatch reports.
    private var attempts = MAX_ATTEMPTS

    // Each fingerprint event becomes one AuthState on verifyResult; a mismatch also records the
    // tries left in attempts.
    private var callback: FingerprintCallback? = object : FingerprintCallback {
        override fun onSucceeded() {
            _verifyResult.value = AuthState.Idle
        }

        override fun onDeviceLocked() {
            _verifyResult.value = AuthState.Verified(false)
        }

        override fun onNotMatched(availableTimes: Int) {
            attempts = availableTimes
            _verifyResult.value = AuthState.Cooldown(availableTimes)
        }

        override fun onStateChanged(enabled: Boolean) {
            // With one try left the value is Toggled(true) whatever enabled says; with attempts at
            // 3 and enabled false it is Toggled(false).
            _verifyResult.value = AuthState.Toggled(attempts == 1 || enabled)
        }
    }

    var theme: LockerTheme
        get() = themeRepository.getCurrentTheme()
        set(theme) {
            themeRepository.setCurrentTheme(theme)
        }

    fun notifyFailed() {
        stateLive.value = STATE_RETRY
    }

    fun storeSecret(secret: String) {
        passwordStore.setPassword(secret)
    }

    // The input is non-null and ObjectsCompat.equals handles null, so a null stored password never
    // matches and no exception is thrown.
    fun matchesPassword(input: String) = ObjectsCompat.equals(input, passwordStore.getPassword())

    fun hasEnrolledFingerprints() = lockController.hasEnrolledFingerprints()

    fun isFingerprintUnlockAvailable() = settings.isFingerprintEnabled() && lockController.hasEnrolledFingerprints()

    fun isLineHidden() = settings.isHidePathEnabled

    fun isRandomKeyboardEnabled() = settings.isRandomKeyboardEnabled()

    fun isVibrateEnabled() = settings.isVibrateEnabled

    fun startSession() {
        if (settings.isFingerprintEnabled()) {
            lockController.startListening(MAX_ATTEMPTS, callback)
        }
    }

    // Resets the try count to 3 each time listening starts, and does all of this only when
    // fingerprint unlock is enabled in settings.
    fun startListening() {
        if (settings.isFingerprintEnabled()) {
            attempts = 3
            lockController.setCallback(callback)
            lockController.onStart()
        }
    }

    // Runs whatever the fingerprint setting is, and detaches the callback before calling onStop.
    fun stopListening() {
        lockController.setCallback(null)
        lockController.onStop()
    }

    override fun onCleared() {
        lockController.release()
        // After this, startSession and startListening hand the controller a null callback.
        callback = null
        super.onCleared()
    }

    fun resetState() {
        stateLive.value = STATE_NONE
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_RETRY = 1
        private const val MAX_ATTEMPTS = 3
    }
}
