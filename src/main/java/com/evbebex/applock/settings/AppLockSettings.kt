/*
 * Keeps the app-lock settings in one process-wide object that reads and writes a private
 * SharedPreferences file and a CommonUtil store. The CommonUtil store holds the intruder
 * code-entry count and the intruder switch. Most settings pair a MutableLiveData cache with a
 * persisted key. Getters return the cached value when it is set and otherwise fall back to the
 * persisted value and its default; the matching LiveData getter seeds the cache from that fallback
 * on first access. The cached setters update the cache at once and hand the persisted write to
 * Schedulers.io(), so cached reads see a new value before storage does. Cache writes use LiveData
 * setValue, so those setters and the first LiveData access must run on the main thread.
 */
package com.evbebex.applock.settings

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.shared.model.notification.HiddenNotification
import com.evbebex.commonutil.CommonUtil
import io.reactivex.schedulers.Schedulers

/**
 * The constructor is private, so the only way to get an instance is FACTORY.get and its two
 * aliases.
 */
class AppLockSettings private constructor(context: Context) {

    /**
     * Each of these caches stays null until a setter or its LiveData getter fills it, and a null
     * cache means the getter reads from storage instead.
     */
    private val appLockLive = MutableLiveData<Boolean>()
    private val vibrateLive = MutableLiveData<Boolean>()
    private val screenOffLive = MutableLiveData<Boolean>()
    private val threeMinutesLive = MutableLiveData<Boolean>()
    private val hidePathLive = MutableLiveData<Boolean>()
    private val fingerprintLive = MutableLiveData<Boolean>()
    private val uninstallLockLive = MutableLiveData<Boolean>()
    private val notificationLockLive = MutableLiveData<Boolean>()
    private val randomKeyboardLive = MutableLiveData<Boolean>()
    private val profileListLive = MutableLiveData<List<String>>()
    /**
     * The hidden-notification list has no persisted key and lives only in memory, starting out
     * null until clearApps, postApps or removeApp gives it a value.
     */
    private val appsLive = MutableLiveData<MutableList<HiddenNotification>>()
    private val coverLive = MutableLiveData<Boolean>()
    private val fakeIconLive = MutableLiveData<Boolean>()
    private val codeEntryLive = MutableLiveData<Int>()
    private val intruderAlertLive = MutableLiveData<Boolean>()


    /**
     * Holds every setting except the code-entry count and the intruder switch, which go to store.
     */
    private var prefs: SharedPreferences

    private var store: CommonUtil

    /**
     * Exposes the list read-only, so outside code changes it only through clearApps, postApps,
     * removeApp and refreshApps.
     */
    val appsLiveData: LiveData<MutableList<HiddenNotification>>
        get() = appsLive

    init {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        store = CommonUtil.get(context.packageName, 0)
    }

    /**
     * The getter returns a new copy of the cached list, so a caller that edits the result does not
     * change what observers hold. Example: the stored string "work<;:;>home" reads back as
     * ["work", "home"].
     */
    var profileList: MutableList<String>?
        get() = if (profileListLive.value != null) {
            profileListLive.value?.toMutableList()
        } else {
            val csv = prefs.getString(KEY_PROFILE_LIST, null)
            // A missing key and an empty string both give an empty list, so setting an empty list
            // stores "" and reads back as empty.
            if (TextUtils.isEmpty(csv)) {
                ArrayList()
            } else {
                // trailing empty entries are dropped
                mutableListOf(*csv!!.split("<;:;>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            }
        }
        set(profileList) {
            // The cached value changes at once. Persisting goes through Schedulers.io().scheduleDirect, so a prefs read
            // made right after this call may still see the old string.
            profileListLive.value = profileList
            Schedulers.io().scheduleDirect {
                // Storing null with putString removes the key. Because the cache was also set to
                // null, later reads fall back to prefs.
                if (profileList == null) {
                    prefs.edit().putString(KEY_PROFILE_LIST, null).apply()
                } else {
                    val csv = profileList.joinToString("<;:;>")
                    prefs.edit().putString(KEY_PROFILE_LIST, csv).apply()
                }
            }
        }

    /**
     * Returns -1 when no index has been stored.
     */
    val securityIndex: Int
        get() = prefs.getInt(KEY_SQ_INDEX, -1)

    /**
     * Unlike the cached settings, this writes on the calling thread and has no LiveData.
     */
    fun setSecurityIndex(index: Int) {
        prefs.edit().putInt(KEY_SQ_INDEX, index).apply()
    }

    val securityAnswer: String?
        get() = prefs.getString(KEY_SQ_ANSWER, null)

    fun setSecurityAnswer(answer: String?) {
        prefs.edit().putString(KEY_SQ_ANSWER, answer).apply()
    }

    /**
     * Reads true until setNewAppLock(false) has been called.
     */
    val isNewAppLock: Boolean get() {
        return prefs.getBoolean(KEY_NEW_APP_LOCK, true)
    }

    var isAppLockEnabled: Boolean
        get() = appLockLive.value ?: prefs.getBoolean(KEY_APP_LOCK, true)
        /**
         * The JvmName keeps this generated setter from clashing with the explicit
         * setAppLockEnabled, which it delegates to.
         */
        @JvmName("putAppLockEnabled")
        set(enabled) = setAppLockEnabled(enabled)

    val isFingerprintEnabled: Boolean
        /**
         * Without the JvmName, this getter and the function below would both compile to
         * isFingerprintEnabled().
         */
        @JvmName("fingerprintEnabled")
        get() = fingerprintLive.value ?: prefs.getBoolean(KEY_FINGERPRINT, false)

    fun isFingerprintEnabled(): Boolean = isFingerprintEnabled

    /**
     * Unlike the other switches, this falls back to store, not prefs, and the setter goes through
     * setIntruderAlert.
     */
    var isIntruderAlertOn: Boolean
        get() = intruderAlertLive.value ?: store.getBoolean(KEY_INTRUDER_ALERT, false)
        set(on) = setIntruderAlert(on)

    val isNotificationLockEnabled: Boolean
        get() = notificationLockLive.value ?: prefs.getBoolean(KEY_NOTIFICATION_LOCK, false)

    val isUninstallLockEnabled: Boolean
        get() = uninstallLockLive.value ?: prefs.getBoolean(KEY_UNINSTALL_LOCK, false)

    val isScreenOffEnabled: Boolean
        get() = screenOffLive.value ?: prefs.getBoolean(KEY_SCREEN_OFF, true)

    fun isRandomKeyboardEnabled(): Boolean {
        return randomKeyboardLive.value ?: prefs.getBoolean(KEY_RANDOM_KEYBOARD, false)
    }

    fun setRandomKeyboard(randomKeyboard: Boolean) {
        // The disk write is queued before the cache changes, but the cache updates synchronously,
        // so isRandomKeyboardEnabled reflects the change at once.
        Schedulers.io().scheduleDirect {
            prefs.edit().putBoolean(KEY_RANDOM_KEYBOARD, randomKeyboard).apply()
        }
        // LiveData notifies observers on every setValue, so the equality check avoids a second
        // dispatch of an unchanged value.
        if (randomKeyboardLive.value != randomKeyboard) {
            randomKeyboardLive.value = randomKeyboard
        }
    }

    val isVibrateEnabled: Boolean
        get() = vibrateLive.value ?: prefs.getBoolean(KEY_VIBRATE, true)

    /**
     * Seeds the cache only once, from getCodeEntry's fallback to store, and later calls return the
     * same LiveData.
     */
    val codeEntryLiveData: LiveData<Int> get() {
        if (codeEntryLive.value == null) {
            codeEntryLive.value = getCodeEntry()
        }
        return codeEntryLive
    }

    /**
     * The result comes from the cached value if one is present. Otherwise it comes from store with
     * a default of 3.
     */
    fun getCodeEntry(): Int {
        if (codeEntryLive.value != null) {
            return codeEntryLive.value!!
        }
        return store.getInt(KEY_CODE_ENTRY, 3)
    }

    /**
     * The count never drops below 1 here. Example: starting from 3, calls return 2, then 1, then 1
     * again with no write.
     */
    fun decrementCodeEntry(): Int {
        val codeEntry = getCodeEntry()
        if (codeEntry == 1) {
            return codeEntry
        }
        val newCodeEntry = codeEntry - 1
        setCodeEntry(newCodeEntry)
        return newCodeEntry
    }

    /**
     * The count never rises past 5 here. Example: starting from 4, calls return 5, then 5 again
     * with no write.
     */
    fun incrementCodeEntry(): Int {
        val codeEntry = getCodeEntry()
        if (codeEntry == 5) {
            return codeEntry
        }
        val newCodeEntry = codeEntry + 1
        setCodeEntry(newCodeEntry)
        return newCodeEntry
    }

    /**
     * This uses setValue, so it must run on the main thread, and it replaces the list rather than
     * clearing the old one in place.
     */
    fun clearApps() {
        appsLive.value = ArrayList()
    }

    fun refreshApps() {
        // Re-posting the current list object makes observers run again after it has been changed
        // in place. If the value is null, null is posted.
        appsLive.postValue(appsLive.value)
    }


    /**
     * Removal relies on HiddenNotification equality. The current list is changed in place, and
     * then a copy is posted only if something was actually removed.
     */
    fun removeApp(app: HiddenNotification) {
        val apps = appsLive.value
        if (apps != null) {
            if (apps.remove(app)) {
                postApps(apps)
            }
        }
    }

    fun setCodeEntry(codeEntry: Int) {
        // Clamps to the range 0..5. Example: 7 becomes 5 and -2 becomes 0, even though
        // decrementCodeEntry alone stops at 1.
        val clamped = codeEntry.coerceAtLeast(0).coerceAtMost(5)
        // The clamped value goes to store later on the io scheduler, while the cache updates now,
        // so getCodeEntry returns it immediately.
        Schedulers.io().scheduleDirect { store.setInt(KEY_CODE_ENTRY, clamped) }
        codeEntryLive.value = clamped
    }

    val intruderAlertLiveData: LiveData<Boolean> get() {
        if (intruderAlertLive.value == null) {
            intruderAlertLive.value = isIntruderAlertOn
        }
        return intruderAlertLive
    }


    /**
     * Indices used here are 0 uninstall lock, 1 fingerprint, 2 notification lock, 3 intruder alert,
     * 4 fake icon, and 5 cover. Each one builds its own key, such as "key_fun_opened2".
     */
    fun markFunOpened(index: Int) {
        // apply() updates the in-memory prefs before returning, so isFunOpened sees the mark right
        // away.
        prefs.edit().putBoolean(KEY_FUN_OPENED + index, true).apply()
    }

    fun isFunOpened(index: Int): Boolean {
        return prefs.getBoolean(KEY_FUN_OPENED + index, false)
    }

    /**
     * Both isAppLockEnabled's setter and direct callers end up here.
     */
    fun setAppLockEnabled(enabled: Boolean) {
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_APP_LOCK, enabled).apply() }
        if (appLockLive.value != enabled) {
            appLockLive.value = enabled
        }
    }

    fun setVibrate(vibrate: Boolean) {
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_VIBRATE, vibrate).apply() }
        if (vibrateLive.value != vibrate) {
            vibrateLive.value = vibrate
        }
    }

    fun setScreenOff(screenOff: Boolean) {
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_SCREEN_OFF, screenOff).apply() }
        if (screenOffLive.value != screenOff) {
            screenOffLive.value = screenOff
        }
    }

    fun setNotificationLock(notificationLock: Boolean) {
        // The feature is marked as opened only when it is turned on, and turning it off leaves an
        // earlier mark in place.
        if (notificationLock) {
            markFunOpened(2)
        }
        // This write happens synchronously with this call, so prefs reflects the new value before
        // the block passed to Schedulers.io().scheduleDirect runs.
        prefs.edit().putBoolean(KEY_NOTIFICATION_LOCK, notificationLock).apply()
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_NOTIFICATION_LOCK, notificationLock).apply() }
        if (notificationLockLive.value != notificationLock) {
            notificationLockLive.value = notificationLock
        }
    }

    fun setUninstallLock(enabled: Boolean) {
        if (enabled) {
            markFunOpened(0)
        }
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_UNINSTALL_LOCK, enabled).apply() }
        if (uninstallLockLive.value != enabled) {
            uninstallLockLive.value = enabled
        }
    }

    fun setThreeMinutes(enabled: Boolean) {
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_THREE_MINUTES, enabled).apply() }
        if (threeMinutesLive.value != enabled) {
            threeMinutesLive.value = enabled
        }
    }

    fun setHidePath(hidePath: Boolean) {
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_HIDE_PATH, hidePath).apply() }
        if (hidePathLive.value != hidePath) {
            hidePathLive.value = hidePath
        }
    }

    fun setNewAppLock(value: Boolean) {
        prefs.edit().putBoolean(KEY_NEW_APP_LOCK, value).apply()
    }


    fun setFingerprint(enabled: Boolean) {
        if (enabled) {
            markFunOpened(1)
        }
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_FINGERPRINT, enabled).apply() }
        if (fingerprintLive.value != enabled) {
            fingerprintLive.value = enabled
        }
    }

    /**
     * The current state comes from the cache if set, otherwise from store, so the toggle acts on
     * the value observers last saw.
     */
    fun toggleIntruderAlert() {
        setIntruderAlert(!isIntruderAlertOn)
    }

    /**
     * Unlike the other setters, this always calls setValue, so observers are notified even when
     * the value does not change.
     */
    fun setIntruderAlert(on: Boolean) {
        if (on) {
            markFunOpened(3)
        }
        intruderAlertLive.value = on
        Schedulers.io().scheduleDirect { store.setBoolean(KEY_INTRUDER_ALERT, on) }
    }

    val isThreeMinutesEnabled: Boolean
        get() = threeMinutesLive.value ?: prefs.getBoolean(KEY_THREE_MINUTES, false)

    val isCoverEnabled: Boolean
        get() = coverLive.value ?: prefs.getBoolean(KEY_COVER, false)

    fun isFakeIconEnabled(): Boolean {
        return fakeIconLive.value ?: prefs.getBoolean(KEY_FAKE_ICON, false)
    }

    val isHidePathEnabled: Boolean
        get() = hidePathLive.value ?: prefs.getBoolean(KEY_HIDE_PATH, false)

    /**
     * Both conditions must hold: markInitComplete must have run, and the "k_pswd" entry read
     * through CommonUtil.get() must be non-empty.
     */
    val isPasswordSet: Boolean
        get() {
            if (!prefs.getBoolean(KEY_INIT_COMPLETE, false)) {
                return false
            }
            val password =
                CommonUtil.get().getString("k_pswd", null)
            return !password.isNullOrEmpty()
        }

    fun setCover(enabled: Boolean) {
        if (enabled) {
            markFunOpened(5)
        }
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_COVER, enabled).apply() }
        if (coverLive.value != enabled) {
            coverLive.value = enabled
        }
    }

    fun setFakeIcon(enabled: Boolean) {
        if (enabled) {
            markFunOpened(4)
        }
        Schedulers.io().scheduleDirect { prefs.edit().putBoolean(KEY_FAKE_ICON, enabled).apply() }
        if (fakeIconLive.value != enabled) {
            fakeIconLive.value = enabled
        }
    }

    fun markInitComplete() {
        prefs.edit().putBoolean(KEY_INIT_COMPLETE, true).apply()
    }

    /**
     * A null argument posts an empty list, and any other list is copied, so later changes to the
     * caller's list do not reach observers. postValue may be called from any thread, and when
     * posts come quickly only the last may be dispatched.
     */
    fun postApps(apps: List<HiddenNotification>?) {
        val hits: MutableList<HiddenNotification> = if (apps == null) ArrayList() else apps.toMutableList()
        appsLive.postValue(hits)
    }

    /**
     * Like the other LiveData getters below, this seeds the cache from the plain getter on first
     * access and must run on the main thread.
     */
    val appLockLiveData: LiveData<Boolean> get() {
        if (appLockLive.value == null) {
            appLockLive.value = isAppLockEnabled
        }
        return appLockLive
    }

    val vibrateLiveData: LiveData<Boolean> get() {
        if (vibrateLive.value == null) {
            vibrateLive.value = isVibrateEnabled
        }
        return vibrateLive
    }

    val screenOffLiveData: LiveData<Boolean> get() {
        if (screenOffLive.value == null) {
            screenOffLive.value = isScreenOffEnabled
        }
        return screenOffLive
    }

    val notificationLockLiveData: LiveData<Boolean> get() {
        if (notificationLockLive.value == null) {
            notificationLockLive.value = isNotificationLockEnabled
        }
        return notificationLockLive
    }

    val uninstallLockLiveData: LiveData<Boolean> get() {
        if (uninstallLockLive.value == null) {
            uninstallLockLive.value = isUninstallLockEnabled
        }
        return uninstallLockLive
    }

    val threeMinutesLiveData: LiveData<Boolean> get() {
        if (threeMinutesLive.value == null) {
            threeMinutesLive.value = isThreeMinutesEnabled
        }
        return threeMinutesLive
    }

    val randomKeyboardLiveData: LiveData<Boolean> get() {
        if (randomKeyboardLive.value == null) {
            randomKeyboardLive.value = isRandomKeyboardEnabled()
        }
        return randomKeyboardLive
    }

    val coverLiveData: LiveData<Boolean> get() {
        if (coverLive.value == null) {
            coverLive.value = isCoverEnabled
        }
        return coverLive
    }

    val fakeIconLiveData: LiveData<Boolean> get() {
        if (fakeIconLive.value == null) {
            fakeIconLive.value = isFakeIconEnabled()
        }
        return fakeIconLive
    }

    val fingerprintLiveData: LiveData<Boolean> get() {
        if (fingerprintLive.value == null) {
            fingerprintLive.value = isFingerprintEnabled()
        }
        return fingerprintLive
    }

    val hidePathLiveData: LiveData<Boolean> get() {
        if (hidePathLive.value == null) {
            hidePathLive.value = isHidePathEnabled
        }
        return hidePathLive
    }

    /**
     * Seeding goes through profileList, so when no cache exists the list is parsed from prefs, and
     * an absent key gives an empty list.
     */
    fun getProfileListLiveData(): LiveData<List<String>> {
        if (profileListLive.value == null) {
            profileListLive.value = profileList
        }
        return profileListLive
    }

    /**
     * These key strings name data already on disk, so renaming one makes the stored value
     * unreachable and the getter falls back to its default.
     */
    companion object FACTORY {
        private const val PREFS_NAME = "com.evbebex.privacy.applock"
        private const val KEY_APP_LOCK = "k_setting_applock"
        private const val KEY_VIBRATE = "k_setting_vibrate"
        private const val KEY_THREE_MINUTES = "k_setting_3minutes"
        private const val KEY_SCREEN_OFF = "k_setting_screenoff"
        private const val KEY_HIDE_PATH = "k_setting_hidepath"
        private const val KEY_FINGERPRINT = "k_setting_fingerprint"
        private const val KEY_UNINSTALL_LOCK = "K_UNINSTALL_LOCK"
        private const val KEY_NOTIFICATION_LOCK = "k_setting_notificatonlock"
        private const val KEY_RANDOM_KEYBOARD = "k_random_keyboard"
        private const val KEY_PROFILE_LIST = "K_PROFILE_LIST"
        private const val KEY_INIT_COMPLETE = "K_INIT_COMP"
        private const val KEY_FAKE_ICON = "K_FakeIcon"
        private const val KEY_COVER = "K_cover"
        private const val KEY_CODE_ENTRY = "INTR_CODE_ENTRY"
        private const val KEY_INTRUDER_ALERT = "INTR_SWITCH"
        private const val KEY_SQ_INDEX = "sq_index"
        private const val KEY_SQ_ANSWER = "sq_answer"
        private const val KEY_NEW_APP_LOCK = "newapp_lock"
        private const val KEY_FUN_OPENED = "key_fun_opened"

        /**
         * Volatile lets the unlocked first read in get see a fully built instance that another
         * thread published.
         */
        @Volatile
        private var instance: AppLockSettings? = null

        /**
         * Double-checked locking builds the instance at most once. The first caller's context
         * decides the prefs file and store, and contexts passed later are ignored.
         */
        fun get(context: Context): AppLockSettings {
            var settings = instance
            if (settings == null) {
                synchronized(this) {
                    settings = instance
                    if (settings == null) {
                        settings = AppLockSettings(context)
                        instance = settings
                    }
                }
            }
            return settings!!
        }

        /**
         * Both aliases return the same singleton as get.
         */
        fun getInstance(context: Context) = get(context)

        fun create(context: Context) = get(context)
    }
}
