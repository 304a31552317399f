/*
 * Keeps the app-lock password, the set of locked package names and short-lived unlock timestamps.
 * getLockedPackages reads the locked set from preferences once into memory. Each mutator edits
 * that cached set and then calls persistLockedPackages, which writes a copy on an IO thread and
 * posts true to lockEnabled. Unlock times live only in memory, so they vanish with the process.
 * The init block registers each new object as the companion's instance, so getInstance returns the
 * injected object once one exists.
 */
package com.evbebex.applock.config.application

import android.app.Application
import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.commonutil.SPUtils
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import java.util.HashSet
import java.util.concurrent.TimeUnit

@Singleton
class AppLockManager @Inject constructor(
    application: Application
) {

    /**
     * The preferences instance is resolved on first use, not at construction.
     */
    private val prefsLazy = lazy { SPUtils.getInstance() }
    private val prefs: SPUtils get() = prefsLazy.value

    /**
     * Maps a package name to the wall-clock millis of its last unlock; it is never persisted.
     */
    private val unlockTimes = ArrayMap<String, Long>()
    /**
     * Set to true at construction and posted as true again after every save, so observers treat it
     * as a change signal.
     */
    private val enabledLiveData = MutableLiveData<Boolean>()

    /**
     * Null until the first getLockedPackages call fills it from preferences.
     */
    private var lockedPackages: MutableSet<String>? = null

    init {
        instance = this
        enabledLiveData.value = true
    }

    val lockEnabled: LiveData<Boolean> get() = enabledLiveData

    /**
     * A null, empty or whitespace-only stored value all count as having no password.
     */
    fun hasPassword(): Boolean {
        val pwd = getPassword()
        return !(pwd == null || pwd.trim().isEmpty())
    }

    fun getPassword(): String? {
        return prefs.getString(PASSWORD_KEY)
    }

    /**
     * A null argument is ignored and keeps the stored password; an empty string is written as is.
     */
    fun setPassword(password: String?) {
        if (password != null) {
            prefs.putString(PASSWORD_KEY, password)
        }
    }

    /**
     * Loads only on the first call, and a missing key yields an empty set. The returned set is the
     * live cache, so editing it directly changes state without persisting.
     */
    fun getLockedPackages(): MutableSet<String> {
        if (lockedPackages == null) {
            val stored = prefs.getStringSet(APP_LIST_KEY, null)
            lockedPackages = if (stored != null) HashSet(stored) else null
            val current = lockedPackages
            if (current != null) {
                lockedPackages = HashSet(current)
            }
            if (lockedPackages == null) {
                lockedPackages = HashSet()
            }
        }
        return lockedPackages!!
    }

    private fun persistLockedPackages() {
        // The copy is taken on the calling thread, so the background write sees a snapshot that
        // later edits cannot change.
        val packages = lockedPackages?.let { HashSet(it) }
        if (packages != null) {
            // Saved off the calling thread, then listeners are told the list changed.
            Schedulers.io().scheduleDirect(object : Runnable {
                override fun run() {
                    prefs.putStringSet(APP_LIST_KEY, packages)
                    enabledLiveData.postValue(true)
                }
            })
        }
    }

    /**
     * Replaces the whole set, and duplicate names in the list collapse into one entry.
     */
    fun replaceLockedPackages(packages: List<String>) {
        lockedPackages = HashSet(packages)
        persistLockedPackages()
    }

    fun lockPackage(packageName: String) {
        val locked = getLockedPackages()
        // add returns false for a package that is already locked, which skips the write.
        if (locked.add(packageName)) {
            lockedPackages = locked
            persistLockedPackages()
        }
    }

    /**
     * Persists even when every package was already present.
     */
    fun lockAll(apps: List<AppModel>) {
        val locked = getLockedPackages()
        for (app in apps) {
            locked.add(app.packageName)
        }
        lockedPackages = locked
        persistLockedPackages()
    }

    fun unlockPackage(packageName: String) {
        val locked = getLockedPackages()
        if (locked.remove(packageName)) {
            lockedPackages = locked
            persistLockedPackages()
        }
    }

    fun isPackageLocked(packageName: String): Boolean {
        return getLockedPackages().contains(packageName)
    }

    // An unlock stays valid for three minutes; expired entries are dropped.
    fun isRecentlyUnlocked(packageName: String): Boolean {
        // For example, an unlock at t=0 checked at 179,999 ms returns true; at 180,000 ms it
        // returns false and the entry is removed.
        val unlockTime = unlockTimes[packageName]
        if (unlockTime != null) {
            val time = unlockTime
            val timeSinceUnlock = System.currentTimeMillis() - time
            val threeMinuteMillis = TimeUnit.MINUTES.toMillis(3)
            if (timeSinceUnlock < threeMinuteMillis) {
                return true
            }
            unlockTimes.remove(packageName)
        }
        return false
    }

    fun clearUnlockTimes() {
        unlockTimes.clear()
    }

    /**
     * Overwrites any earlier time, which restarts the three-minute window.
     */
    fun markUnlocked(packageName: String) {
        unlockTimes[packageName] = System.currentTimeMillis()
    }

    /**
     * Same membership test as isPackageLocked.
     */
    fun containsPackage(packageName: String): Boolean {
        return getLockedPackages().contains(packageName)
    }

    fun isAppLocked(appModel: AppModel): Boolean {
        return getLockedPackages().contains(appModel.packageName)
    }

    companion object {
        private const val PASSWORD_KEY = "k_pswd"
        private const val APP_LIST_KEY = "K_APPLIST"

        @Volatile
        private var instance: AppLockManager? = null

        /**
         * Double-checked locking on the volatile field, so only one manager is built even when
         * several threads race.
         */
        fun getInstance(application: Application): AppLockManager {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(this) {
                var again = instance
                if (again != null) {
                    return again
                }
                val manager = AppLockManager(application)
                instance = manager
                return manager
            }
        }

        /**
         * Reads from the SPUtils instance opened with MODE_PRIVATE rather than this object's
         * prefs, and applies the same blank-is-unset rule.
         */
        fun isPasswordSet(context: Context): Boolean {
            val prefs = SPUtils.getInstance(Context.MODE_PRIVATE)
            val value = prefs.getString(PASSWORD_KEY)
            return !(value == null || value.trim().isEmpty())
        }
    }
}
