/*
 * Backs the lock screen by exposing unlock state, theme data and settings flags, and by passing
 * password checks and package state changes to the lock manager. Only markUnlocked writes the
 * unlock state, and it always writes true. Theme reads and security-question checks go straight
 * through to the repository and settings on every call. loadAppModel resolves a package name to
 * its label on a background thread and posts the result into a new LiveData for each call.
 */
package com.evbebex.applock.ui.lock

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.domain.dispatch.BackgroundDispatcher
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.shared.model.theme.LockerTheme
import javax.inject.Inject

class LockViewModel @Inject constructor(
    application: Application,
    private val themeRepository: ThemeRepository,
    private val lockedAppRepository: AppLockManager,
    val prefs: AppLockSettings
) : AndroidViewModel(application) {
    /**
     * Observers see no value here until the first markUnlocked call.
     */
    private val _unlocked = MutableLiveData<Boolean>()
    val unlocked: LiveData<Boolean>
        get() = _unlocked

    /**
     * Each access reads the repository again; nothing is cached in the view model.
     */
    val theme: LockerTheme
        get() = themeRepository.getCurrentTheme()

    val themeLiveData: LiveData<LockerTheme>
        get() = themeRepository.currentThemeLiveData

    fun hasSecurityQuestion(): Boolean {
        // A security question counts as set only when one is chosen (index zero or above) and its
        // answer is non-null and non-empty.
        return prefs.run { securityIndex >= 0 && securityAnswer?.isNotEmpty() == true }
    }

    fun isCoverEnabled(): Boolean {
        return prefs.isCoverEnabled
    }

    fun isThemeTipDue(): Boolean {
        return themeRepository.isThemeDue()
    }

    fun markUnlocked() {
        _unlocked.value = true
    }

    /**
     * Each call builds a new LiveData, so callers must observe the instance returned. When
     * packageName is null, or the lookup fails, that LiveData never receives a value.
     */
    fun loadAppModel(packageName: String?): LiveData<AppModel> {
        return if (packageName != null) {
            MutableLiveData<AppModel>().also {
                // The lookup runs off the main thread, so the result is delivered with postValue
                // rather than setValue.
                BackgroundDispatcher.runInBackground {
                    val application = getApplication<Application>()
                    val packageManager = application.packageManager
                    try {
                        // For a package that is not installed this throws NameNotFoundException,
                        // and the catch below ends the task without posting anything.
                        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        val label = applicationInfo.loadLabel(packageManager).toString()
                        val appModel = AppModel(packageName, label).also {
                            // The ApplicationInfo from the lookup is stored on the model, so it
                            // travels with the label to observers.
                            it.applicationInfo = applicationInfo
                        }
                        it.postValue(appModel)
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            MutableLiveData()
        }
    }


    /**
     * Only true when the entry matches the stored password.
     */
    fun isPasswordCorrect(attempt: String) =
        attempt == lockedAppRepository.getPassword()

    fun recordUnlock(packageName: String) {
        lockedAppRepository.markUnlocked(packageName)
    }

    /**
     * Unlike recordUnlock, which calls markUnlocked, this calls unlockPackage on the lock manager.
     */
    fun removeLockedPackage(packageName: String) {
        lockedAppRepository.unlockPackage(packageName)
    }
}
