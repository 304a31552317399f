package com.evbebex.applock

import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings

/**
 * Robolectric gives each test a new App but keeps the app's statics, so the process-wide
 * singletons would carry the last test's stores (its SharedPreferences) and flags into the next
 * test. These clear them, as a new process would have them.
 */

/** For @After: every singleton, so the next test's App builds its own. */
fun clearProcessState() {
    clearField(AppLockSettings::class.java)
    clearLockState()
}

/** Also for @Before: the App's start (which takes the settings) has not taken these yet. */
fun clearLockState() {
    clearField(AppLockManager::class.java)
    AppState.isLocked = false
    AppState.isForeground = false
    AppState.isVisible = false
    AppState.message = null
    AppState.timestamp = 0L
}

private fun clearField(type: Class<*>) {
    type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
