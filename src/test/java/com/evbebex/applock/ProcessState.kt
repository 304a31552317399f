/*
 * Resets process-wide state by hand. Public fields are assigned directly, and private statics of
 * app and library classes are overwritten through clearStatic's reflection.
 */
package com.evbebex.applock

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.util.ClickState

/**
 * Robolectric gives each test a new App but keeps the statics, so the process-wide singletons would
 * carry the last test's stores (its SharedPreferences), flags and caches into the next test. This
 * clears them, as a new process has them: [TestApp] calls it before the App starts.
 */
fun clearProcessState() {
    // Nulling each class's static instance field drops the object that the previous test built.
    for (type in listOf(AppLockSettings::class.java, AppLockManager::class.java)) clearStatic(type, "instance", null)
    AppState.isLocked = false
    AppState.isForeground = false
    AppState.isVisible = false
    AppState.screensInFront = 0
    AppState.recreating = false
    AppState.lastUnlockedPackage = null
    AppState.lastUnlockTime = 0L
    ClickState.lastViewHash = 0
    ClickState.lastClickTime = 0
    // androidx caches the granted listeners and FileProvider the first app's folders.
    clearStatic(NotificationManagerCompat::class.java, "sEnabledNotificationListeners", null)
    clearStatic(NotificationManagerCompat::class.java, "sEnabledNotificationListenerPackages", HashSet<String>())
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    // A null delegate returns ArchTaskExecutor to its default executors, dropping any delegate
    // that an earlier test set.
    ArchTaskExecutor.getInstance().setDelegate(null)
}

/**
 * getDeclaredField finds only fields declared on that exact class and throws NoSuchFieldException
 * otherwise. The null receiver works because these fields are static.
 */
private fun clearStatic(type: Class<*>, field: String, value: Any?) =
    type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
